package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for xUtils 2's BitmapUtils: display() fetches the image at the URL on a background
 * thread and sets it on the view on the main thread (the image of an ImageView, else the view's
 * background). A URL that cannot be fetched or decoded leaves the view as it is. No cache.
 */
public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public <T extends View> void display(final T container, final String uri) {
        Thread thread = new Thread(() -> {
            final Bitmap bitmap;
            try {
                InputStream in = new URL(uri).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                return;
            }
            if (bitmap == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageBitmap(bitmap);
                } else {
                    container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
                }
            });
        });
        thread.setDaemon(true);
        thread.start();
    }
}
