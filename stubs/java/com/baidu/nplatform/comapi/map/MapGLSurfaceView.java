package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** Stand-in for the Baidu Navi SDK's MapGLSurfaceView (the navigation map renderer; type only). */
public class MapGLSurfaceView extends GLSurfaceView {
    public MapGLSurfaceView(Context context) {
        super(context);
    }
}
