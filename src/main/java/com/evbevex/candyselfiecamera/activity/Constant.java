/*
 * Holds app-wide setup and shared values. When the application process starts, onCreate sets up
 * the shared ImageLoader. The static fields hold names, a file extension and working bitmaps and
 * flags that other screens read and write. isNetworkConnection gives screens a simple check for
 * whether a network is available.
 */
package com.evbevex.candyselfiecamera.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Android creates this Application subclass once per process, before any activity, so its onCreate
 * runs before the screens that use ImageLoader.
 */
public class Constant extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// The photo grid's adapter uses the shared ImageLoader, which must be set up first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	// -------------------Creation
	public static String PCPE_appname = "Candy Selfie Camera", PCPE_ename ="", PCPE_str_filename,
			PCPE_moreapps = "Photo+Collage+Photo+Editor",
			PCPE_str_photo_editing = "Candy Selfie Camera",
			PCPE_FILE_EXTENSION = ".jpg";

	public static File PCPE_file_path_creation;
	public static Bitmap PCPE_crop_albm_img, PCPE_bitmap_tmp;
 	public static Boolean PCPE_bln_creation = false, PCPE_return_asd=false, PCPE_tmp_bln_ee = false;

			/**
			 * Returns true whenever the system reports an active network, and false when
			 * getActiveNetworkInfo returns null, such as in airplane mode.
			 */
			public static boolean isNetworkConnection(Context ctx) {
				ConnectivityManager cm = (ConnectivityManager) ctx
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				return netInfo != null;
			}
			/**
			 * Intent extra key used to pass a file path between screens.
			 */
			public static final String INT_FILEPATH = "FilePath";

			// add your application url herr
			public static String APP_URL = "https://play.google.com/store/apps/details?id=com.evbevex.candyselfiecamera";
}
