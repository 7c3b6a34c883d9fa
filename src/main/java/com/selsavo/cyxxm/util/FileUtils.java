package com.selsavo.cyxxm.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * The named directory under the app's cache dir, created if missing.
     */
    public static File createCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Every file (not directory) under dir, at any depth; empty when dir does not exist.
     */
    public static List<File> listFilesRecursively(File dir) {
        List<File> result = new ArrayList<File>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    result.addAll(listFilesRecursively(child));
                } else {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public static List<File> listFilesRecursively(String dir) {
        return listFilesRecursively(new File(dir));
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }
}
