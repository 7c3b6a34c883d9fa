package vlc.android;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Stand-in for the native VLC player (libvlc, a decoder, not rebuilt). It cannot decode RTSP, so
 * readMedia reports the way the player's receivers expect: a "com.ffcs.qqy.msg" broadcast with
 * cmd "buffering" and extra_data 0, then one with cmd "error", which the receivers show as the
 * "cannot play" dialog. It never sends "retry", because the receivers answer that with readMedia
 * again.
 */
public class LibVLC {
    public static final String ACTION = "com.ffcs.qqy.msg";

    /** Shown by the receivers in the failure message. */
    public static String returnCode = "";

    /** Test hook: the last address passed to readMedia. */
    public static String lastMedia;

    private final Context context;
    private final Vout vout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rtspOverTcp;
    private Surface surface;

    public LibVLC(GLSurfaceView view, Vout vout) {
        this.context = view.getContext();
        this.vout = vout;
    }

    public void init() throws LibVlcException {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Broadcasts are posted so that a receiver registered right after this call gets them. */
    public int readMedia(String url) {
        lastMedia = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent buffering = message("buffering");
                buffering.putExtra("extra_data", 0);
                context.sendBroadcast(buffering);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                returnCode = "-1";
                context.sendBroadcast(message("error"));
            }
        });
        return -1;
    }

    private Intent message(String cmd) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("cmd", cmd);
        return intent;
    }

    public void setRtspOverTcp(boolean value) {
        rtspOverTcp = value;
    }

    public void changeFullScreen() {
        vout.fullScreen = !vout.fullScreen;
    }

    public void changeToNoneFullScreen() {
        vout.fullScreen = false;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }
}
