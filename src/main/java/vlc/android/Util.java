package vlc.android;

import android.widget.Toast;

/**
 * Calls without a time delegate to the two-argument forms and pass 1500 as the Toast duration.
 */
public class Util {
    @Deprecated
    public static void toaster(String text) {
        toaster(text, 1500);
    }

    @Deprecated
    public static void toaster(String text, int time) {
        Toast.makeText(VLC.getActivityContext(), text, time).show();
    }

    public static void toaster(int resource) {
        toaster(resource, 1500);
    }

    public static void toaster(int resource, int time) {
        Toast.makeText(VLC.getActivityContext(), resource, time).show();
    }
}
