/*
 * getCacheSize walks each folder recursively through getFolderSize and turns the byte total into
 * text with formatSize, while the clear methods empty folders through the shared recursive
 * deleteFolder. The clear methods take their context from BaseApplication.getInstance, so the
 * application must already exist when they run.
 */
package com.solrira.furniture.helper;

import android.content.Context;
import android.os.Environment;

import com.solrira.furniture.app.BaseApplication;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清除：sdcard/solrira、应用缓存、数据库和 SharedPreferences。
 */
public class CacheUtils {

    /**
     * The size of everything "clear cache" deletes, as text such as "1.25MB".
     */
    public static String getCacheSize(Context context) {
        // A null or missing folder adds 0 instead of failing; getExternalCacheDir, for one, can
        // return null.
        long size = getFolderSize(new File(Environment.getExternalStorageDirectory(), "solrira"))
                + getFolderSize(context.getCacheDir())
                + getFolderSize(context.getExternalCacheDir())
                + getFolderSize(databasesDir(context))
                + getFolderSize(sharedPrefsDir(context));
        return formatSize(size);
    }

    public static boolean clearCacheFiles() {
        Context context = BaseApplication.getInstance();
        // The && stops at the first false, so when the internal cache can't be fully emptied the
        // external cache is not touched.
        return deleteFolder(context.getCacheDir(), false) && deleteFolder(context.getExternalCacheDir(), false);
    }

    public static boolean clearDatabases() {
        return deleteFolder(databasesDir(BaseApplication.getInstance()), false);
    }

    public static boolean clearSharedPrefs() {
        return deleteFolder(sharedPrefsDir(BaseApplication.getInstance()), false);
    }

    /**
     * Deletes the folder and all it holds. A folder that does not exist counts as deleted.
     */
    public static boolean deleteFolder(String path) {
        return deleteFolder(new File(path), true);
    }

    /**
     * With self false only the contents are deleted and the folder itself stays, so the cache,
     * databases and shared_prefs folders remain in place.
     */
    private static boolean deleteFolder(File dir, boolean self) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // &= does not short-circuit, so every child is still tried after one fails; the
                // result reports whether all of them succeeded.
                deleted &= child.isDirectory() ? deleteFolder(child, true) : child.delete();
            }
        }
        return self ? dir.delete() && deleted : deleted;
    }

    private static File databasesDir(Context context) {
        return new File(context.getApplicationInfo().dataDir, "databases");
    }

    private static File sharedPrefsDir(Context context) {
        return new File(context.getApplicationInfo().dataDir, "shared_prefs");
    }

    /**
     * A folder that can't be listed counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Example: 1536 bytes is at least 1024 but below 1048576, so it becomes 1536 / 1024.0 =
     * "1.50KB"; Locale.US keeps the dot as the decimal separator.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
