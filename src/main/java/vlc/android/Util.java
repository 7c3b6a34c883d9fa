package vlc.android;

import android.widget.Toast;

/**
 * Calls without a time delegate to the two-argument forms and pass Toast.LENGTH_SHORT, as a Toast
 * takes only LENGTH_SHORT or LENGTH_LONG for its duration.
 */
public class Util {
    @Deprecated
    public static void toaster(String text) {
        toaster(text, Toast.LENGTH_SHORT);
    }

    @Deprecated
    public static void toaster(String text, int time) {
        Toast.makeText(VLC.getActivityContext(), text, time).show();
    }

    public static void toaster(int resource) {
        toaster(resource, Toast.LENGTH_SHORT);
    }

    public static void toaster(int resource, int time) {
        Toast.makeText(VLC.getActivityContext(), resource, time).show();
    }
}
