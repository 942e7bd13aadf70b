/*
 * Reports and clears the app's internal and external cache directories. Both operations walk the
 * trees recursively and treat a missing directory as empty.
 */
package cn.ixderex.safesite.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CacheUtils {

    /**
     * Adds both tree sizes, then divides by 1024 until the value is below 1024 or GB is reached.
     * For example, 3,145,728 bytes gives 3072 KB, then "3.0MB". Locale.US keeps the decimal point
     * a dot.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB"};
        int i = 0;
        size /= 1024;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * listFiles returns null for a plain file, so that file's length is used. A null or missing
     * path counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Children are emptied before each delete, because a directory must be empty to be removed.
     * The cache roots themselves are kept, and failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
