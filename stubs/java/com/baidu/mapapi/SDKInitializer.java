package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu Map SDK's SDKInitializer (its native engine is not rebuilt): it only keeps the context. */
public class SDKInitializer {
    public static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }
}
