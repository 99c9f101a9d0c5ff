/*
 * Locates the app's photo folder under the public Pictures directory and writes solid magenta
 * JPEGs of a given size into it.
 */
package com.evbevex.candyselfiecamera.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes plain JPEG photos into the app's folder under Pictures. */
final class TestPhotos {
    static File folder() {
        // Rebuilt on each call from the external storage path Robolectric reports for the running
        // test.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.PCPE_str_photo_editing);
    }

    static File write(String name, int width, int height) throws IOException {
        File file = new File(folder(), name);
        // Creates the folder first, because FileOutputStream cannot create a file whose parent
        // directory is missing.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
