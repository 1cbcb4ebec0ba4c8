package com.lib.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Draws the view as it is laid out into a new bitmap; null for a view not laid out yet.
     */
    public static Bitmap viewToBitmap(View view) {
        // A size of 0 means the view has not been measured or laid out yet, and createBitmap would
        // throw on it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel: 1080 × 1920 is about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG into the pictures folder (DCIM) and adds it to the gallery.
     *
     * @return the saved file's path, or null when it could not be written
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A file of the same name is overwritten.
        File file = new File(dir, name);
        // A failed mkdirs surfaces as the IOException below, which gives null.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        // Runs after the stream is closed, so the scanner sees the whole file.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        return file.getPath();
    }
}
