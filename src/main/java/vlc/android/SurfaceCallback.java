/*
 * Passes the holder's Surface to the LibVLC given at construction as soon as it is created; size
 * changes and destruction do nothing here.
 */
package vlc.android;

import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback {
    private LibVLC libvlc;

    public SurfaceCallback(LibVLC model)
    {
        this.libvlc = model;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        libvlc.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }

}
