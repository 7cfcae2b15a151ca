package com.norroria.chat;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the chat media folders, which live in the app's internal storage.
 */
public class FileSystemUtil {

    private static final String TAG = "FileSystemUtil";

    /**
     * Creates parentPath/folder (and any missing parents) if it does not exist yet.
     */
    public static void makeDirectory(Context context, String folder, String parentPath) {
        File dir = new File(parentPath, folder);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.i(TAG, "Unable to create " + dir.getAbsolutePath());
        }
    }

    /**
     * The app's private files folder, the same one the chat folders are created in.
     */
    public static String getInternalStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Copies src to dest, replacing dest. A failed copy is logged; the destination folder must
     * already exist.
     */
    public static void copyFile(String src, String dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            Log.i(TAG, "Unable to copy " + src + " to " + dest);
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * The file name of a path: "/a/b/photo.jpg" gives "photo.jpg".
     */
    public static String getNameOnly(String path) {
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
