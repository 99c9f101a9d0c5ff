package com.evbevex.candyselfiecamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.evbevex.candyselfiecamera.activity.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an edited picture as a new JPEG in the app's folder under Pictures, where the photo grid
 * lists it.
 */
public class SaveImage {

	public void Save(Context context, Bitmap bitmap) throws IOException {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.PCPE_str_photo_editing);
		// Any failure to make the folder surfaces as a FileNotFoundException, which is an
		// IOException, from the stream below.
		folder.mkdirs();
		// The file is named by the current time in milliseconds followed by the extension.
		File file = new File(folder, System.currentTimeMillis() + Constant.PCPE_FILE_EXTENSION);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 90. The finally block closes the stream whether or not compression succeeds.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("could not write " + file);
			}
		} finally {
			out.close();
		}
		// Registers the file with the media store; a null MIME type is taken from the extension,
		// and no callback is given.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
