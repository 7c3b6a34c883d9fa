package vlc.android;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native VLC player's video renderer (a renderer, not rebuilt): draws a black
 * frame and keeps the full-screen flag that LibVLC toggles.
 */
public class Vout implements GLSurfaceView.Renderer {
    boolean fullScreen;

    public Vout(Activity activity) {
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
