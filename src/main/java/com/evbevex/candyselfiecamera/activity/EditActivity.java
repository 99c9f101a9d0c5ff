/*
 * Shows one photo and lets the user apply one image effect at a time, then save the result.
 * onCreate decodes the photo from the path in the "pic" extra, scaling large files down through
 * getCompressedBitmap. It keeps an unfiltered copy of that bitmap, and each tap in the horizontal
 * thumbnail strip renders a new filtered bitmap from that copy. The save button draws the whole
 * editor frame into a bitmap and hands it to SaveImage. An interstitial ad is requested when the
 * screen opens and is shown as soon as it loads.
 */
package com.evbevex.candyselfiecamera.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evbevex.candyselfiecamera.GPUImageFilterTools;
import com.evbevex.candyselfiecamera.R;
import com.evbevex.candyselfiecamera.utils.HorizontalListView;
import com.evbevex.candyselfiecamera.utils.SaveImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class EditActivity extends AppCompatActivity {
	/**
	 * imageView shows the current result; imageViewSave is the save button.
	 */
	ImageView imageView,imageViewSave;
	HorizontalListView effecthori;
	/**
	 * photo is the decoded input; bitmap4 is the unfiltered source that every effect starts from.
	 */
	Bitmap photo;
	String path;
	Bitmap bitmap4;

	private InterstitialAd mInterstitialAd;

	/**
	 * Thumbnails for the effect strip, in the same order as the cases in the click handler: index
	 * 0 shows the first filter and index 24 the last.
	 */
	public static final Integer[] effects = {R.drawable.pcpe_filter_1,
			R.drawable.pcpe_filter_2, R.drawable.pcpe_filter_3,
			R.drawable.pcpe_filter_4, R.drawable.pcpe_filter_5,
			R.drawable.pcpe_filter_6, R.drawable.pcpe_filter_7,
			R.drawable.pcpe_filter_8, R.drawable.pcpe_filter_9,
			R.drawable.pcpe_filter_10, R.drawable.pcpe_filter_11,
			R.drawable.pcpe_filter_12, R.drawable.pcpe_filter_13,
			R.drawable.pcpe_filter_14, R.drawable.pcpe_filter_15,
			R.drawable.pcpe_filter_16, R.drawable.pcpe_filter_17,
			R.drawable.pcpe_filter_18, R.drawable.pcpe_filter_19,
			R.drawable.pcpe_filter_20, R.drawable.pcpe_filter_21,
			R.drawable.pcpe_filter_22, R.drawable.pcpe_filter_23,
			R.drawable.pcpe_filter_24, R.drawable.pcpe_filter_25 };
	FrameLayout flEditor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before getCompressedBitmap runs below, because that method opens the image
		// stream through it.
		mContentResolver = getContentResolver();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full screen hides the status bar. Together with the no-title request, it must run before
		// setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_edit);
		ShowFullAds();
		imageView = (ImageView) findViewById(R.id.imageView);
		effecthori = (HorizontalListView) findViewById(R.id.effecthori);
		imageViewSave = (ImageView) findViewById(R.id.imageViewSave);
		flEditor = (FrameLayout) findViewById(R.id.flEditor);

		Intent i = getIntent();
		// The launching intent must carry a "pic" extra holding a file-system path; without any
		// extras, getExtras() returns null and this line throws.
		path = i.getExtras().getString("pic");

		photo = getCompressedBitmap(path);
		if(photo != null)
		{
			imageView.setImageBitmap(photo);
		}
		else
		{
			Toast.makeText(this,"Fail to load image please try another one",Toast.LENGTH_SHORT).show();
		}
		// The source is read back from the view rather than from photo. Because every click
		// filters this same bitmap, effects replace one another instead of stacking.
		bitmap4 = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		effecthori.setAdapter(new Effectimages());
		effecthori.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// A fresh GPUImage is built for each tap, so no filter from an earlier tap carries
				// over.
				GPUImage mGpuImage1=new GPUImage(EditActivity.this);
				// position is the index tapped in the strip, 0 to 24, matching the effects array;
				// any other position leaves the image unchanged.
				switch (position) {
					case 0:
						mGpuImage1.setFilter(new GPUImagePixelationFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 1:
						mGpuImage1.setFilter(new GPUImageColorInvertFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 2:
						GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
						mGpuImage1.setFilter(contrastFilter);
						// The adjuster turns the value 75 into a contrast setting on this filter
						// before the bitmap is rendered.
						GPUImageFilterTools.FilterAdjuster filterAdjuster = new GPUImageFilterTools
								.FilterAdjuster(contrastFilter);
						filterAdjuster.adjust(75);
						mGpuImage1.requestRender();
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 3:
						mGpuImage1.setFilter(new GPUImageHueFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 4:
						GPUImageHueFilter hueFilter= new GPUImageHueFilter();
						mGpuImage1.setFilter(hueFilter);
						GPUImageFilterTools.FilterAdjuster filterAdjuster2 = new GPUImageFilterTools
								.FilterAdjuster(hueFilter);
						// The same hue filter type as case 3, but adjusted to 77 rather than left
						// at its defaults, so the two thumbnails give different tints.
						filterAdjuster2.adjust(77);
						mGpuImage1.requestRender();
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 5:
						mGpuImage1.setFilter(new GPUImageGammaFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 6:
						mGpuImage1.setFilter(new GPUImageSepiaFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 7:
						mGpuImage1.setFilter(new GPUImageGrayscaleFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 8:
						mGpuImage1.setFilter(new GPUImageSharpenFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 9:
						mGpuImage1.setFilter(new GPUImageSobelEdgeDetection());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 10:
						mGpuImage1.setFilter(new GPUImageEmbossFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 11:
						mGpuImage1.setFilter(new GPUImagePosterizeFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 12:
						mGpuImage1.setFilter(new GPUImageMonochromeFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 13:
						GPUImageRGBFilter rgbFilter= new GPUImageRGBFilter();
						mGpuImage1.setFilter(rgbFilter);
						GPUImageFilterTools.FilterAdjuster filterAdjuster3 = new GPUImageFilterTools
								.FilterAdjuster(rgbFilter);
						// The RGB filter is adjusted to 25 before rendering.
						filterAdjuster3.adjust(25);
						mGpuImage1.requestRender();
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 14:
						mGpuImage1.setFilter(new GPUImageToneCurveFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 15:
						GPUImageLookupFilter lookupFilter= new GPUImageLookupFilter();
						// A lookup filter needs its colour table bitmap before it can render. The
						// table is decoded from resources again on each tap of this item.
						lookupFilter.setBitmap(BitmapFactory.decodeResource(getApplication().getResources(),R.drawable.lookup_amatorka));
						mGpuImage1.setFilter(lookupFilter);
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 16:
						mGpuImage1.setFilter(new GPUImageCGAColorspaceFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 17:
						mGpuImage1.setFilter(new GPUImageDilationFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 18:
						mGpuImage1.setFilter(new GPUImageKuwaharaFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 19:
						mGpuImage1.setFilter(new GPUImageSketchFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 20:
						mGpuImage1.setFilter(new GPUImageToonFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 21:
						mGpuImage1.setFilter(new GPUImageSmoothToonFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 22:
						mGpuImage1.setFilter(new GPUImageColorBlendFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 23:
						mGpuImage1.setFilter(new GPUImageLaplacianFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
					case 24:
						mGpuImage1.setFilter(new GPUImageFalseColorFilter());
						imageView.setImageBitmap(mGpuImage1.getBitmapWithFilterApplied(bitmap4));
						break;
				}
			}});

		imageViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Snapshots the whole editor frame at its current on-screen size rather than the
				// bitmap alone, so what is saved is what the user sees. The white fill makes any
				// transparent area come out white.
				Bitmap image = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(image);
				canvas.drawColor(Color.WHITE);
			flEditor.draw(canvas);
				try {
					new SaveImage().Save(EditActivity.this, image);
					// The screen closes only if saving did not throw. After any failure the user
					// is told and stays on this screen.
					finish();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
					Toast.makeText(EditActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Builds and loads an interstitial with the ad unit id from resources. The listener shows it
	 * as soon as loading finishes, so the ad appears over the editor shortly after onCreate.
	 */
	public void ShowFullAds()
	{
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
	}
	/**
	 * show() is called only once the ad reports that it has loaded.
	 */
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Supplies one thumbnail per entry in effects. A new row is inflated for each call and
	 * convertView is not reused.
	 */
	class Effectimages extends BaseAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.n_item1, parent, false);
			ImageView itemimage = (ImageView) row.findViewById(R.id.n_itemimage);
			itemimage.setImageResource(effects[position]);
			return row;
		}

		@Override
		public Object getItem(int position) {
			// The item and its id are both the position, which is the value the click handler
			// switches on.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// 25 items, one for each case in the click handler.
			return effects.length;
		}

	}
	/**
	 * Set in onCreate and used by getCompressedBitmap to open the image twice.
	 */
	private ContentResolver mContentResolver;
	private static final String TAG = "CropImage";
	/**
	 * Target upper bound, in pixels, for the larger side when choosing the sample size.
	 */
	final int IMAGE_MAX_SIZE = 1024;
	/**
	 * Decodes the file at imagePath in two passes, returning null if the file cannot be opened or
	 * read. Because the exponent is rounded, the result can exceed 1024: a 1100 px side gives
	 * log2(1100/1024) ≈ 0.10, which rounds to 0, so scale is 1 and the full 1100 px is kept.
	 */
	public Bitmap getCompressedBitmap(String imagePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options o;
		InputStream is = null;
		Uri uri = getImageUri(imagePath);
		try {
			// First pass reads only the bounds to pick a power-of-two sample size
			is = mContentResolver.openInputStream(uri);
			o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
			// filled in.
			BitmapFactory.decodeStream(is, null, o);
			// The first pass has consumed the stream, so it is closed here and a new one is opened
			// for the real decode.
			is.close();
			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				// scale is 2 raised to the rounded log2 of largest side / 1024. Example: a
				// 4000×3000 photo gives 1024/4000 = 0.256, and log(0.256)/log(0.5) ≈ 1.97 rounds
				// to 2, so scale is 4 and the result is 1000×750.
				scale = (int) Math
						.pow(2,
								Math.round(Math.log(IMAGE_MAX_SIZE
										/ (double) Math.max(o.outHeight,
												o.outWidth))
										/ Math.log(0.5)));
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// inSampleSize keeps every scale-th pixel in each direction, so memory falls by about
			// scale².
			o2.inSampleSize = scale;
			is = mContentResolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is, null, o2);
			is.close();
		} catch (FileNotFoundException e) {
			// The message uses the path field, which is the same value onCreate passes in.
			Log.e(TAG, "file " + path + " not found");
		} catch (IOException e) {
			Log.e(TAG, "file " + path + " not found");
		}
		return bitmap;
	}

	private Uri getImageUri(String path) {
		return Uri.fromFile(new File(path));
	}

}
