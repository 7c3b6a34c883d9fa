package com.baidu.navisdk.util.jar;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the Baidu Navi SDK's JarUtils: the resources of the context given to BaiduNaviManager (null before). */
public class JarUtils {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Resources getResources() {
        return context == null ? null : context.getResources();
    }
}
