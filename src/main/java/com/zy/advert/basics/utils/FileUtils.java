/*
 * Small file helpers that build File objects for a directory or for a parent and child path,
 * create directories, and check or delete files.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public final class FileUtils {
    @NonNull
    public static File getFileDir(@NonNull Context context, @Nullable String folderName) {
        File dir;
        // With storage mounted, a folder name puts the directory at the external storage root, for
        // example root/ads; without one it is download in the app's external cache; otherwise it
        // is download in the internal cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (folderName != null) {
                dir = new File(Environment.getExternalStorageDirectory(), folderName);
            } else {
                dir = new File(context.getExternalCacheDir(), "download");
            }
        } else {
            dir = new File(context.getCacheDir(), "download");
        }
        // The mkdirs result is not checked, so the returned directory may still be absent.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }


    public static void createDirDirectory(@NonNull String dirPath) {
        File folder = new File(dirPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static boolean fileExists(@NonNull String parent, @NonNull String child) {
        return new File(parent, child).exists();
    }

    public static boolean delete(@NonNull String parent, @NonNull String child) {
        return new File(parent, child).delete();
    }

    @NonNull
    public static File createFile(@NonNull String parent, @NonNull String child) {
        return new File(parent, child);
    }

}
