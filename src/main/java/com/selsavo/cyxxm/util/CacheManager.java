package com.selsavo.cyxxm.util;

import android.content.Context;

/**
 * Clears the app's caches: everything in the cache dir (which holds the welcomeback dir of
 * FileUtils.createCacheDir) and in the external cache dir, and the saved welcome page info
 * ("cache_loadpage_info") that goes with the welcome image.
 */
public class CacheManager {

    public static void clearAll(Context context) {
        FileUtils.deleteContents(context.getCacheDir());
        FileUtils.deleteContents(context.getExternalCacheDir());
        context.deleteFile("cache_loadpage_info");
    }
}
