/*
 * Runs a selfie camera screen: the camera preview is drawn through a GPUImage filter onto a
 * GLSurfaceView, filter thumbnails swap that filter, and the shutter either captures at once or
 * after a countdown. CameraLoader holds the open Camera and reopens it on resume and after a
 * switch. The activity's flag fields (flash mode, continuous mode, timer menu, switch readiness)
 * steer what each click does. A capture writes the JPEG to a timestamped file, decodes and turns
 * it, saves it through GPUImage, then opens FinalImage or, in continuous mode, stays for the next
 * shot. Nothing is built until camera permission is held, and the countdown delay lives in the
 * default SharedPreferences.
 */
package com.evbevex.candyselfiecamera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.evbevex.candyselfiecamera.GPUImageFilterTools;
import com.evbevex.candyselfiecamera.GPUImageFilterTools.FilterAdjuster;
import com.evbevex.candyselfiecamera.GPUImageFilterTools.FilterList;
import com.evbevex.candyselfiecamera.GPUImageFilterTools.FilterType;
import com.evbevex.candyselfiecamera.R;
import com.evbevex.candyselfiecamera.utils.CameraHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage.OnPictureSavedListener;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@SuppressLint("InlinedApi")
@SuppressWarnings({ "deprecation", "unused" })
public class SelfieEdit extends Activity implements OnClickListener {
	// Opening a camera, counting cameras, and finding a camera's facing and display orientation
	// all go through this helper.
	private CameraHelper pcpe_CAmera_helper;
	View pcpe_camera_click_view;
	// Owns the Camera that the flash button, the focus checks and each capture read through
	// pcpe_camera_loader.mCameraInstance; the loader itself is null when onCreate skipped setup.
	private CameraLoader pcpe_camera_loader;
	private GPUImage pcpe_GPU_img;
	// The active filter; pcpe_mtd_filter_set compares its class against a new pick to decide
	// whether to replace it, and rebuilds pcpe_filter_adjustment whenever it does.
	private GPUImageFilter pcpe_image_filter;
	private FilterAdjuster pcpe_filter_adjustment;
	private TextView pcpe_txt_timer_count;
	// True while the timer menu is shown; the shutter then starts a countdown instead of capturing
	// at once.
	private boolean pcpe_boolean_timer_menu_open = false;
	// pcpe_boolean_timer_label_shown is tested by the background loop started when the timer menu
	// opens, and cleared on the main thread by the runnable that loop posts.
	Boolean pcpe_boolean_has_flash = false, pcpe_boolean_timer_label_shown = true;
	private View pcpe_masking_view;
	Handler pcpe_handler;
	RelativeLayout pcpe_rel_timer_menu;
	// Camera index handed to CameraHelper, starting at 1. Flash handling in pcpe_set_my_camera and
	// in the flash button runs only when it is 0, and switchCamera steps it modulo the camera
	// count.
	private int pcpe_int_my_camera_id = 1;
	private CameraSizeComparator pcpe_size_comparator_camera;
	// Exactly one of pcpe_boolean_flash_automatic, pcpe_boolean_flash_on and
	// pcpe_boolean_flash_off is true, starting with automatic, because each press of the flash
	// button sets one and clears the other two. pcpe_boolean_camera_switch_ready blocks a second
	// camera switch until pcpe_set_my_camera has finished.
	Boolean pcpe_boolean_flash_automatic = true, pcpe_boolean_continuous_mode = false,
			pcpe_boolean_camera_switch_ready = true;
	Boolean pcpe_boolean_flash_off = false, pcpe_boolean_flash_on = false;
	SeekBar pcpe_SB_timer;
	ImageButton imgbtn_continuous_mode, imgbtn_timer_capture, imgbtn_flash;
	public static  String pcpe_str_asd5 = "h";
	// Countdown for a timed shot; each timed shutter press cancels the running one and builds a
	// new one.
	CountDownTimer pcpe_CDT;
	GPUImageFilterTools.FilterList pcpe_more_filter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pcpe_asdfds_1_);
		// Setup runs only if camera permission is already granted. Otherwise the loader and views
		// stay null until the grant recreates the activity, which is why onResume and onPause
		// check for null.
		if (pcpe_permission_camera_response()) {
			// Sorts candidate sizes by width for getPreviewSize; getPictureSize swaps in a new
			// instance before sorting.
			pcpe_size_comparator_camera = new CameraSizeComparator();
			Constant.PCPE_ename = getPackageName();
			Constant.PCPE_appname = getResources().getString(R.string.app_name);
			// Thirty-three entries are added here, and the thumbnail buttons in onClick fetch
			// filters from FilterList.filters by indices in the range 0 to 32.
			pcpe_more_filter = new GPUImageFilterTools.FilterList();
			pcpe_more_filter.addFilter("1977",
					GPUImageFilterTools.FilterType.I_1977);
			pcpe_more_filter.addFilter("Amaro",
					GPUImageFilterTools.FilterType.I_AMARO);
			pcpe_more_filter.addFilter("Brannan",
					GPUImageFilterTools.FilterType.I_BRANNAN);
			pcpe_more_filter.addFilter("Earlybird",
					GPUImageFilterTools.FilterType.I_EARLYBIRD);
			pcpe_more_filter.addFilter("Hefe",
					GPUImageFilterTools.FilterType.I_HEFE);
			pcpe_more_filter.addFilter("Hudson",
					GPUImageFilterTools.FilterType.I_HUDSON);
			pcpe_more_filter.addFilter("Inkwell",
					GPUImageFilterTools.FilterType.I_INKWELL);
			pcpe_more_filter.addFilter("Lomo",
					GPUImageFilterTools.FilterType.I_LOMO);
			pcpe_more_filter.addFilter("LordKelvin",
					GPUImageFilterTools.FilterType.I_LORDKELVIN);
			pcpe_more_filter.addFilter("Nashville",
					GPUImageFilterTools.FilterType.I_NASHVILLE);
			pcpe_more_filter.addFilter("Rise",
					GPUImageFilterTools.FilterType.I_RISE);
			pcpe_more_filter.addFilter("Sierra",
					GPUImageFilterTools.FilterType.I_SIERRA);
			pcpe_more_filter
					.addFilter("sutro", GPUImageFilterTools.FilterType.I_SUTRO);
			pcpe_more_filter.addFilter("Toaster",
					GPUImageFilterTools.FilterType.I_TOASTER);
			pcpe_more_filter.addFilter("Valencia",
					GPUImageFilterTools.FilterType.I_VALENCIA);
			pcpe_more_filter.addFilter("Walden",
					GPUImageFilterTools.FilterType.I_WALDEN);
			pcpe_more_filter.addFilter("Xproll",
					GPUImageFilterTools.FilterType.I_XPROII);
			pcpe_more_filter
					.addFilter("Contrast", FilterType.CONTRAST);
			pcpe_more_filter.addFilter("Brightness",
					FilterType.BRIGHTNESS);
			pcpe_more_filter.addFilter("Sepia", FilterType.SEPIA);
			pcpe_more_filter.addFilter("Vignette",
					FilterType.VIGNETTE);
			pcpe_more_filter.addFilter("ToneCurve",
					FilterType.TONE_CURVE);
			pcpe_more_filter.addFilter("Lookup (Amatorka)",
					FilterType.LOOKUP_AMATORKA);
			pcpe_more_filter.addFilter("SOBEL_EDGE_DETECTION",
					FilterType.SOBEL_EDGE_DETECTION);
			pcpe_more_filter
					.addFilter("SHARPEN", FilterType.SHARPEN);
			pcpe_more_filter.addFilter("GRAYSCALE",
					FilterType.GRAYSCALE);
			pcpe_more_filter.addFilter("FILTER_GROUP",
					FilterType.FILTER_GROUP);
			pcpe_more_filter.addFilter("Posterize",
					FilterType.POSTERIZE);
			pcpe_more_filter.addFilter("Invert", FilterType.INVERT);
			pcpe_more_filter.addFilter("Hue", FilterType.HUE);
			pcpe_more_filter.addFilter("Monochrome",
					FilterType.MONOCHROME);
			pcpe_more_filter.addFilter("Emboss",
					FilterType.EMBOSS);
			pcpe_more_filter.addFilter("Highlight Shadow",
					FilterType.HIGHLIGHT_SHADOW);
			// The shutter button; its icon also shows the countdown state, pcpe_snoozebefore while
			// waiting and clickcamera once the shot is triggered.
			imgbtn_timer_capture = (ImageButton) findViewById(R.id.img_btn_take_photo);
			imgbtn_timer_capture.setOnClickListener(this);
			findViewById(R.id.imgbtn_flashlight).setOnClickListener(this);
			findViewById(R.id.imgbtn_timer).setOnClickListener(this);
			findViewById(R.id.imgbtn_album).setOnClickListener(this);
			// All 32 thumbnail views share onClick, which maps each id to one filter index.
			findViewById(R.id.pcpe_hsv_img_1).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_2).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_3).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_4).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_5).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_6).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_7).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_8).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_9).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_10).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_11).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_12).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_13).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_14).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_15).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_16).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_17).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_18).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_19).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_20).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_21).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_22).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_23).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_24).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_25).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_26).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_27).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_28).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_29).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_30).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_31).setOnClickListener(this);
			findViewById(R.id.pcpe_hsv_img_32).setOnClickListener(this);
			// The album button doubles as the continuous-mode toggle: icon pcpe_high_image_17
			// means off and selfiemode means on.
			imgbtn_continuous_mode = (ImageButton) findViewById(R.id.imgbtn_album);
			imgbtn_flash = (ImageButton) findViewById(R.id.imgbtn_flashlight);
			imgbtn_continuous_mode.setImageResource(R.drawable.pcpe_high_image_17);
			// Covers the screen from the moment the countdown triggers until the capture call
			// returns, autofocus calls back, or the attempt fails.
			pcpe_masking_view = findViewById(R.id.pcpe_full_screen_masking);
			pcpe_txt_timer_count = (TextView) findViewById(R.id.pcpe_timer_count);
			pcpe_SB_timer = (SeekBar) findViewById(R.id.pcpe_sb_timer);
			pcpe_rel_timer_menu = (RelativeLayout) findViewById(R.id.pcpe_rel_timing_menu);
			// GPUImage renders the camera frames with the current filter into this surface; the
			// Camera is attached later by setUpCamera in pcpe_set_my_camera.
			pcpe_GPU_img = new GPUImage(this);
			pcpe_GPU_img.setGLSurfaceView((GLSurfaceView) findViewById(R.id.pcpe_surface_view));
			pcpe_CAmera_helper = new CameraHelper(this);
			pcpe_camera_loader = new CameraLoader();
			pcpe_camera_click_view = findViewById(R.id.imgbtn_click_camera);
			pcpe_camera_click_view.setOnClickListener(this);
			// The switch button is hidden unless the device has both a front and a back camera.
			if (pcpe_CAmera_helper.hasFrontCamera() == false
					|| pcpe_CAmera_helper.hasBackCamera() == false) {
				pcpe_camera_click_view.setVisibility(View.INVISIBLE);
			}
			// Device-wide flash feature; the flash button and pcpe_set_my_camera touch flash modes
			// only when this is true.
			pcpe_boolean_has_flash = getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			pcpe_SB_timer
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// fromUser is ignored, so a setProgress call that changes the value is
							// saved as the delay just like a drag.
							pcpe_mtd_set_delay_time(progress);
						}
					});
		}
	}

	protected void onResume() {
		super.onResume();
		// Reopens the camera each time the activity returns, with the id that was active when it
		// left; onPause released it.
		if (pcpe_camera_loader != null) {
			pcpe_camera_loader.pcpe_set_my_camera(pcpe_int_my_camera_id);
		}
	}

	protected void onPause() {
		// Releasing before super.onPause frees the camera while the activity is hidden, and
		// onResume opens it again.
		if (pcpe_camera_loader != null) {
			pcpe_camera_loader.onPause();
		}
		super.onPause();
	}

	// Wraps the one Camera this screen opens. The outer class reads mCameraInstance directly for
	// focus, flash and capture, and each of those reads sits in a try block, since the field is
	// null after releaseCamera or a failed open.
	private class CameraLoader {
		private Camera mCameraInstance;

		public void onResume() {
			pcpe_set_my_camera(pcpe_int_my_camera_id);
		}

		public void onPause() {
			releaseCamera();
		}

		/**
		 * Opens the next camera once as a probe and releases it before switching. If the open
		 * fails, pcpe_next_camera is null, release throws, and the catch leaves the id unchanged
		 * and reopens the current camera. Example with 2 cameras: id 1 becomes (1 + 1) % 2 = 0.
		 */
		public void switchCamera() {
			try {
				releaseCamera();
				Camera pcpe_next_camera = getCameraInstance((pcpe_int_my_camera_id + 1)
						% pcpe_CAmera_helper.getNumberOfCameras());
				pcpe_next_camera.release();
				// The pre-increment stores id + 1 in the field, and the modulo result then
				// overwrites it: with 2 cameras, 1 becomes 2 then 0, and 0 becomes 1.
				pcpe_int_my_camera_id = ((++pcpe_int_my_camera_id) % pcpe_CAmera_helper
						.getNumberOfCameras());
				pcpe_set_my_camera(pcpe_int_my_camera_id);
			} catch (Exception e) {
				pcpe_set_my_camera(pcpe_int_my_camera_id);
			}
		}

		/**
		 * Opens cameraId, applies flash, preview size and focus settings, then hands the camera to
		 * GPUImage. Each stage has its own catch, so a failed open leaves mCameraInstance null and
		 * the later stages fail quietly. Flash choice and orientation read pcpe_int_my_camera_id,
		 * which is the value every caller here passes as cameraId.
		 */
		@SuppressLint("InlinedApi")
		private void pcpe_set_my_camera(final int cameraId) {
			Camera.Parameters parameters = null;
			try {
				mCameraInstance = getCameraInstance(cameraId);
				parameters = mCameraInstance.getParameters();
			} catch (Exception e) {}
			try {
				// Cameras other than id 0 just get the plain flash icon, and their flash mode is
				// left as opened.
				if (pcpe_int_my_camera_id != 0) {
					imgbtn_flash.setImageResource(R.drawable.flash);
				} else if (pcpe_boolean_has_flash) {
					List<String> FlashModes = null;
					// getSupportedFlashModes returns null when the camera offers no flash modes;
					// then, or if the camera failed to open, FlashModes stays null and the
					// contains check below throws into the catch, skipping flash setup.
					if (pcpe_camera_loader.mCameraInstance != null) {
						parameters = pcpe_camera_loader.mCameraInstance
								.getParameters();
						FlashModes = parameters.getSupportedFlashModes();
					}
					// The one true flag picks the mode only if the camera lists it; a mode the
					// camera lacks leaves the flash setting and icon unchanged.
					if (pcpe_boolean_flash_automatic
							&& FlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
						imgbtn_flash.setImageResource(R.drawable.flashon);
					} else if (pcpe_boolean_flash_on
							&& FlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
						imgbtn_flash
								.setImageResource(R.drawable.pcpe_high_image_10);
					} else if (pcpe_boolean_flash_off
							&& FlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
						imgbtn_flash.setImageResource(R.drawable.flashoff);
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					}
				}
			} catch (Exception e) {}
			try {
				mCameraInstance.setParameters(parameters);
				// The preview size is fixed at 720x480 for every camera.
				parameters.setPreviewSize(720, 480);
				if (parameters.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					parameters
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				}
				// Applied again so the preview size and focus mode take effect; a size the camera
				// refuses leaves the flash mode applied above.
				mCameraInstance.setParameters(parameters);
			} catch (Exception e) {}
			try {
				// Orientation comes from the helper for the current id and this activity's
				// display; GPUImage uses it to rotate preview frames.
				int orientation = pcpe_CAmera_helper.getCameraDisplayOrientation(
						SelfieEdit.this, pcpe_int_my_camera_id);
				boolean flipHorizontal = false;
				CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
				pcpe_CAmera_helper.getCameraInfo(pcpe_int_my_camera_id,
						cameraInfo);
				// A front camera gets a horizontal flip so the preview reads like a mirror.
				flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				pcpe_GPU_img.setUpCamera(mCameraInstance, orientation,
						flipHorizontal, false);
			} catch (Exception e) {}
			try {
				// The 500 ms sleep runs on the calling thread, which for clicks and onResume is
				// the main thread; the switch button is accepted again only after it.
				Thread.sleep(500L);
				pcpe_boolean_camera_switch_ready = true;
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
		}

		/**
		 * Detaches the preview callback, releases the camera and forgets it; with no camera open
		 * the null access lands in the catch, so a repeated call does nothing.
		 */
		private void releaseCamera() {
			try {
				mCameraInstance.setPreviewCallback(null);
				mCameraInstance.release();
				mCameraInstance = null;
			} catch (Exception e) {}
		}
	}

	// Dispatches every click registered in onCreate by view id. Each branch has its own catch, so
	// a missing camera or view makes that button do nothing instead of crashing.
	@SuppressLint("InlinedApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_album:
			try {
				// Only the flag and icon change here; the flag is read after a photo is saved, to
				// decide whether FinalImage opens.
				if (pcpe_boolean_continuous_mode) {
					pcpe_boolean_continuous_mode = false;
					imgbtn_continuous_mode.setImageResource(R.drawable.pcpe_high_image_17);
					Toast.makeText(this, "Continues Selfie Mode OFF",
							Toast.LENGTH_SHORT).show();
				} else {
					pcpe_boolean_continuous_mode = true;
					imgbtn_continuous_mode.setImageResource(R.drawable.selfiemode);
					Toast.makeText(this, "Continues Selfie Mode ON",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.imgbtn_timer:
			try {
				if (pcpe_boolean_timer_menu_open) {
					pcpe_boolean_timer_menu_open = false;
					pcpe_rel_timer_menu.setVisibility(View.INVISIBLE);
				} else {
					pcpe_rel_timer_menu.setVisibility(View.VISIBLE);
					pcpe_boolean_timer_menu_open = true;
					// Opening the menu resets the bar to 3; when that changes the value, the seek
					// bar listener saves 3 as the delay.
					pcpe_SB_timer
							.setProgress(3);
					pcpe_txt_timer_count.setText("3");
					pcpe_txt_timer_count.setVisibility(View.VISIBLE);
					pcpe_boolean_timer_label_shown = true;
					pcpe_handler = new Handler();
					// Shows the countdown label for about one second. The loop sleeps 1 s, then
					// the posted runnable clears pcpe_boolean_timer_label_shown, which ends the loop
					// and hides the label.
					new Thread(new Runnable() {
						public void run() {
							while (pcpe_boolean_timer_label_shown) {
								try {
									Thread.sleep(1000L);
									pcpe_handler.post(new Runnable() {
										public void run() {
											pcpe_boolean_timer_label_shown = false;
											pcpe_txt_timer_count
													.setVisibility(View.INVISIBLE);
										}
									});
								} catch (Exception e) {
								}
							}
						}
					}).start();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.img_btn_take_photo:
			try {
				// With the timer menu open the shutter runs a countdown; otherwise it captures
				// now, waiting for autofocus first unless the camera already focuses continuously.
				if (pcpe_boolean_timer_menu_open) {
					try {
						// On the first timed press pcpe_CDT is still null, so the catch absorbs
						// this call and skips the hiding steps after it; later presses cancel the
						// running countdown and start over.
						pcpe_CDT.cancel();
						pcpe_masking_view.setVisibility(View.INVISIBLE);
						pcpe_txt_timer_count.setVisibility(View.INVISIBLE);
						imgbtn_timer_capture
								.setImageResource(R.drawable.clickcamera);
					} catch (Exception e) {
						e.printStackTrace();
					}
					imgbtn_timer_capture
							.setImageResource(R.drawable.pcpe_snoozebefore);
					// The length is (3 + delay) ticks of 800 ms. With the default delay 8 that is
					// 11 × 800 = 8800 ms; the tick with 1600 to 2399 ms left has quotient 2, so
					// the shot fires about 7200 ms after start, and onFinish is not reached
					// because of the cancel.
					pcpe_CDT = new CountDownTimer(
							(1 + 2 + pcpe_mtd_delay_get_capturetime()) * 800, 800L) {
						@SuppressLint("NewApi")
						public void onTick(long millisUntilFinished) {
							// two ticks before the end, stop counting and take the photo
							if (millisUntilFinished / 800L == 2L) {
								cancel();
								pcpe_txt_timer_count.setVisibility(View.INVISIBLE);
								pcpe_masking_view.setVisibility(View.VISIBLE);
								pcpe_mtd_capture_delay_time();
							}
							// While more than two ticks remain, the label stays visible; its text
							// is whatever the timer menu last set.
							if (millisUntilFinished / 800L - 2L > 0L) {
								pcpe_txt_timer_count.setVisibility(View.VISIBLE);
							}
						}

						public void onFinish() {
							pcpe_txt_timer_count.setVisibility(View.INVISIBLE);
						}
					};
					pcpe_CDT.start();
				} else {
					// With continuous-picture focus the shot is taken at once; otherwise autoFocus
					// runs first and the photo is taken whether or not focusing succeeded.
					if (pcpe_camera_loader.mCameraInstance
							.getParameters()
							.getFocusMode()
							.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						pcpe_mtd_take_photos();
					} else {
						pcpe_camera_loader.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
							public void onAutoFocus(boolean success, Camera camera) {
								SelfieEdit.this.pcpe_mtd_take_photos();
							}
						});
					}
				}
			} catch (Exception e) {
			}
			break;
		case R.id.imgbtn_flashlight:
			try {
				// Only camera id 0 gets flash control; on any other id the press does nothing.
				if (pcpe_int_my_camera_id == 0) {
					Camera.Parameters p = pcpe_camera_loader.mCameraInstance
							.getParameters();
					if (pcpe_boolean_has_flash) {
						// Cycles automatic to off, off to on and on to automatic, then picks mode
						// and icon by checking the flags in the same order as pcpe_set_my_camera.
						if (pcpe_boolean_flash_automatic) {
							pcpe_boolean_flash_automatic = false;
							pcpe_boolean_flash_on = false;
							pcpe_boolean_flash_off = true;
						} else if (pcpe_boolean_flash_on) {
							pcpe_boolean_flash_automatic = true;
							pcpe_boolean_flash_on = false;
							pcpe_boolean_flash_off = false;
						} else if (pcpe_boolean_flash_off) {
							pcpe_boolean_flash_automatic = false;
							pcpe_boolean_flash_on = true;
							pcpe_boolean_flash_off = false;
						}
						imgbtn_flash = (ImageButton) findViewById(R.id.imgbtn_flashlight);
						List<String> FlashModes = null;
						if (pcpe_camera_loader.mCameraInstance != null) {
							p = pcpe_camera_loader.mCameraInstance
									.getParameters();
							FlashModes = p.getSupportedFlashModes();
						}
						if (pcpe_boolean_flash_automatic
								&& FlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
							p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
							imgbtn_flash.setImageResource(R.drawable.flashon);
						} else if (pcpe_boolean_flash_on
								&& FlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
							p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
							imgbtn_flash.setImageResource(R.drawable.flash);
						} else if (pcpe_boolean_flash_off
								&& FlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
							imgbtn_flash.setImageResource(R.drawable.flashoff);
							p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						}
					}
					// Written back even without a flash, in which case the parameters read above
					// are applied unchanged.
					pcpe_camera_loader.mCameraInstance.setParameters(p);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.imgbtn_click_camera:
			try {
				// Cleared here and set again only at the end of pcpe_set_my_camera, so taps during
				// a switch are dropped.
				if (pcpe_boolean_camera_switch_ready) {
					pcpe_boolean_camera_switch_ready = false;
					pcpe_camera_loader.switchCamera();
				}
			} catch (Exception e) {
			}
			break;
		// Button 1 uses index 21 and button 21 uses index 0; buttons 2 to 18 use their number
		// minus one, and buttons 19, 20 and 22 to 32 use their own number.
		case R.id.pcpe_hsv_img_1:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(21)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_2:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(1)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_3:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(2)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_4:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(3)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_5:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(4)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_6:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(5)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_7:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(6)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_8:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(7)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_9:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(8)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_10:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(9)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_11:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(10)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_12:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(11)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_13:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(12)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_14:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(13)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_15:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(14)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_16:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(15)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_17:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(16)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_18:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(17)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_19:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(19)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_20:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(20)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_21:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(0)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_22:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(22)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_23:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(23)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_24:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(24)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_25:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(25)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_26:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(26)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_27:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(27)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_28:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(28)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_29:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(29)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_30:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(30)));
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_31:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(31)));
				// Buttons 31 and 32 also push the adjuster to 100 after the switch; if that filter
				// class was already active, pcpe_mtd_filter_set keeps the old adjuster and that
				// one gets 100.
				if (pcpe_filter_adjustment != null) {
					pcpe_filter_adjustment.adjust(100);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.pcpe_hsv_img_32:
			try {
				pcpe_mtd_filter_set(GPUImageFilterTools.createFilterForType(
						this, FilterList.filters.get(32)));
				if (pcpe_filter_adjustment != null) {
					pcpe_filter_adjustment.adjust(100);
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	// Sorts the caller's list in place by width and returns the first size wider than width whose
	// ratio is within 0.2 of 1.33. If no size qualifies, the index runs past the end and sizes.get
	// throws IndexOutOfBoundsException.
	public Camera.Size getPreviewSize(List<Camera.Size> sizes, int width) {
		Collections.sort(sizes, this.pcpe_size_comparator_camera);
		int i = 0;
		for (Camera.Size s : sizes) {
			if ((s.width > width) && (equalRate(s, 1.33F))) {
				break;
			}
			i++;
		}
		return sizes.get(i);
	}

	// Same search as getPreviewSize. Example: sizes 1280x720, 640x480 and 1024x768 sort to 640,
	// 1024, 1280; with width 800, 640 is too narrow, 1024x768 has ratio 1.333 and is returned, and
	// 1280x720 is never checked.
	public Camera.Size getPictureSize(List<Camera.Size> sizes, int width) {
		this.pcpe_size_comparator_camera = new CameraSizeComparator();
		Collections.sort(sizes, this.pcpe_size_comparator_camera);
		int i = 0;
		for (Camera.Size s : sizes) {
			if ((s.width > width) && (equalRate(s, 1.33F))) {
				break;
			}
			i++;
		}
		return sizes.get(i);
	}

	// Compares width/height with rate, allowing 0.2 either way: 3:2 gives 1.5, off by 0.17 and
	// accepted; 16:9 gives 1.778, off by 0.45 and rejected. A zero height yields infinity or NaN,
	// and both are rejected.
	public boolean equalRate(Camera.Size s, float rate) {
		float i = (float) s.width / s.height;
		return Math.abs(i - rate) <= 0.2D;
	}

	// Sets picture size and JPEG rotation, then captures. The callback writes the raw JPEG to a
	// file, decodes it, turns it with pcpe_mtd_rotate_bitmap and saves the result through
	// GPUImage, which deletes the raw file and restarts the preview once the save is done. Any
	// exception before takePicture returns is swallowed and nothing is captured.
	private void pcpe_mtd_take_photos() {
		try {
			Camera.Parameters parameters = this.pcpe_camera_loader.mCameraInstance
					.getParameters();
			// Asks for the first near-4:3 size wider than 800; if none exists, getPictureSize
			// throws and the outer catch ends the capture before takePicture.
			Camera.Size size = getPictureSize(
					this.pcpe_camera_loader.mCameraInstance.getParameters()
							.getSupportedPictureSizes(), 800);
			if (size != null) {
				parameters.setPictureSize(size.width, size.height);
			}
			// setRotation(90) makes the camera rotate the JPEG or record the turn in its metadata;
			// pcpe_mtd_rotate_bitmap applies its own turn after decoding.
			parameters.setRotation(90);
			this.pcpe_camera_loader.mCameraInstance.setParameters(parameters);
			for (Camera.Size supportedSize : this.pcpe_camera_loader.mCameraInstance
					.getParameters().getSupportedPictureSizes()) {
				Log.i("ASDF", "Supported: " + supportedSize.width + "x"
						+ supportedSize.height);
			}
			// Only the JPEG callback is passed; the shutter and raw stages are ignored.
			this.pcpe_camera_loader.mCameraInstance.takePicture(null, null,
					new PictureCallback() {
						@SuppressWarnings("unused")
						public void onPictureTaken(byte[] data, Camera camera) {
							// If the folder cannot be made, the photo bytes are dropped and the
							// preview is not restarted.
							File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
							if (pictureFile == null) {
								Log.d("ASDF",
										"Error creating media file, check storage permissions");
							} else {
								// try-with-resources closes the stream; a write failure is only
								// logged, and the decode below then catches it by returning null.
								try (FileOutputStream fos = new FileOutputStream(
										pictureFile)) {
									fos.write(data);
								} catch (FileNotFoundException e) {
									Log.d("ASDF", "File not found: "
											+ e.getMessage());
								} catch (IOException e) {
									Log.d("ASDF", "Error accessing file: "
											+ e.getMessage());
								}
								Bitmap bitmap = BitmapFactory
										.decodeFile(pictureFile.getAbsolutePath());
								// A file that could not be written gives no bitmap: it is removed,
								// the user is told and the preview that takePicture stopped runs
								// again.
								if (bitmap == null) {
									pictureFile.delete();
									Toast.makeText(SelfieEdit.this, "Please Try Again...",
											Toast.LENGTH_SHORT).show();
									camera.startPreview();
									return;
								}
								final GLSurfaceView view = (GLSurfaceView) findViewById(R.id.pcpe_surface_view);
								// While GPUImage saves, redraws happen only on request; the save
								// listener switches continuous rendering back on.
								view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
								// The saved name is the current time in milliseconds plus .jpg,
								// kept in Constant.PCPE_str_filename and passed to saveToPictures
								// with the folder name Constant.PCPE_str_photo_editing.
								Constant.PCPE_str_filename = System
										.currentTimeMillis() + ".jpg";
								// GPUImage applies the current filter to the turned bitmap before
								// saving, then calls the listener.
								pcpe_GPU_img.saveToPictures(
										pcpe_mtd_rotate_bitmap(bitmap),
										Constant.PCPE_str_photo_editing,
										Constant.PCPE_str_filename,
										new OnPictureSavedListener() {
											public void onPictureSaved(Uri uri) {
												try {
													Constant.PCPE_bln_creation = false;
													pictureFile.delete();
													camera.startPreview();
													view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
													// In continuous mode the screen stays on the live
													// preview for the next shot; otherwise FinalImage
													// opens with the activity_down animations.
													if (!pcpe_boolean_continuous_mode) {
														startActivity(new Intent(
																SelfieEdit.this,
																FinalImage.class));
														overridePendingTransition(
																R.anim.activity_down_in,
																R.anim.activity_down_out);
													}
												} catch (Exception e) {
												}
											}
										});
							}
						}
					});
		} catch (Exception e) {
		}
	}

	// Mirrors, turns 270 degrees and mirrors again; a rotation between two horizontal flips runs
	// the other way, so the net effect is a 90 degree turn with no mirroring, and a 1024x768
	// bitmap comes out 768x1024. The result is also left in Constant.PCPE_bitmap_tmp, with
	// Constant.PCPE_tmp_bln_ee set to true.
	protected Bitmap pcpe_mtd_rotate_bitmap(Bitmap source) {
		Matrix matrix = new Matrix();
		matrix.setScale(-1, 1);
		matrix.postRotate(270);
		matrix.postScale(-1, 1);
		Constant.PCPE_tmp_bln_ee = true;
		Constant.PCPE_bitmap_tmp = source;
		Constant.PCPE_bitmap_tmp = Bitmap.createBitmap(
				Constant.PCPE_bitmap_tmp, 0, 0, Constant.PCPE_bitmap_tmp.getWidth(),
				Constant.PCPE_bitmap_tmp.getHeight(), matrix, true);
		return Constant.PCPE_bitmap_tmp;
	}

	// Type codes for getOutputMediaFile; any other value makes it return null.
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	// Builds a path in the public Pictures directory under the folder named by
	// Constant.PCPE_str_photo_editing, creating the folder if needed. The name carries a timestamp
	// to the second, so two calls in the same second give the same path. Returns null if the
	// folder cannot be made or the type is unknown; the file itself is not created here.
	@SuppressLint("SimpleDateFormat")
	private static File getOutputMediaFile(int type) {
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				Constant.PCPE_str_photo_editing);
		if ((!mediaStorageDir.exists()) && (!mediaStorageDir.mkdirs())) {
			Log.d(Constant.PCPE_str_photo_editing, "failed to create directory");
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			if (type != MEDIA_TYPE_VIDEO) {
				return null;
			}
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		}
		return mediaFile;
	}

	// Replaces the filter only when none is set yet or the new one is of a different class;
	// picking the same class again keeps the current filter, its settings and its adjuster. A null
	// filter is taken only when no filter is set.
	private void pcpe_mtd_filter_set(GPUImageFilter filter) {
		if ((this.pcpe_image_filter == null)
				|| ((filter != null) && (!this.pcpe_image_filter.getClass()
						.equals(filter.getClass())))) {
			this.pcpe_image_filter = filter;
			this.pcpe_GPU_img.setFilter(this.pcpe_image_filter);
			this.pcpe_filter_adjustment = new FilterAdjuster(
					this.pcpe_image_filter);
		}
	}

	// Returns null instead of throwing when the camera cannot be opened; callers then fail on
	// first use, inside their own catch blocks.
	private Camera getCameraInstance(int cameraId) {
		Camera c = null;
		try {
			c = this.pcpe_CAmera_helper.openCamera(cameraId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	// commit writes synchronously on the calling thread, here the main thread via the seek bar
	// listener.
	public void pcpe_mtd_set_delay_time(int time) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (prefs != null) {
			prefs.edit().putInt("getCaptureTimeDelay", time).commit();
		}
	}

	// Called from the countdown tick. Puts the shutter icon back, then captures like an untimed
	// press; the mask is hidden after the capture call, after autofocus, or on failure.
	public void pcpe_mtd_capture_delay_time() {
		imgbtn_timer_capture.setImageResource(R.drawable.clickcamera);
		try {
			if (pcpe_camera_loader.mCameraInstance
					.getParameters()
					.getFocusMode()
					.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				pcpe_mtd_take_photos();
				pcpe_masking_view.setVisibility(View.INVISIBLE);
			} else {
				this.pcpe_camera_loader.mCameraInstance
						.autoFocus(new Camera.AutoFocusCallback() {
							public void onAutoFocus(boolean success,
									Camera camera) {
								pcpe_mtd_take_photos();
								pcpe_masking_view.setVisibility(View.INVISIBLE);
							}
						});
			}
		} catch (Exception e) {
			pcpe_masking_view.setVisibility(View.INVISIBLE);
		}
	}

	// Returns the stored delay; on the first read the -1 sentinel makes it store and return 8.
	// Example: after the timer menu saves 3, it returns 3 and the countdown lasts 6 × 800 = 4800
	// ms.
	public int pcpe_mtd_delay_get_capturetime() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int time = 8;
		if (prefs != null) {
			time = prefs.getInt("getCaptureTimeDelay", -1);
			if (time == -1) {
				prefs.edit().putInt("getCaptureTimeDelay", 8).commit();
				time = 8;
			}
		}
		return time;
	}

	// requestCode is not checked, so the camera request (code 1) and the storage request (code
	// 123) get the same handling.
	@SuppressLint("NewApi")
	@SuppressWarnings("None")
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Reads only the first result, so an empty grantResults array would throw. Any denial
		// opens the dialog that leads to the app's system settings page; a grant recreates the
		// activity so that onCreate runs the setup it skipped.
		if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			pcpe_permission_dialog();
		} else {
			recreate();
		}
	}

	// Offers to open this app's system settings page, while Later just dismisses; touching outside
	// does not close the dialog.
	private void pcpe_permission_dialog() {
		final Dialog pcpe_local_dialog = new Dialog(this);
		// The transparent background lets the layout draw its own frame.
		pcpe_local_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pcpe_local_dialog.setContentView(R.layout.pcpe_asdfds_1_19);
		pcpe_local_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		pcpe_local_dialog.setCanceledOnTouchOutside(false);
		final Button pcpe_ltgo = (Button) pcpe_local_dialog
				.findViewById(R.id.pcpe_spermission_btn_letdothis);
		Button pcpe_later = (Button) pcpe_local_dialog
				.findViewById(R.id.pcpe_spermission_btn_later);
		pcpe_later.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pcpe_local_dialog.dismiss();
			}
		});
		pcpe_ltgo.setOnClickListener(new OnClickListener() {
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				pcpe_local_dialog.dismiss();
				Intent i = new Intent();
				// ACTION_APPLICATION_DETAILS_SETTINGS with a package URI opens the system settings
				// page for this app, where the permission can be granted.
				i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				i.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(i);
				Toast.makeText(getApplicationContext(),
						"Please Give Permission First !!!", Toast.LENGTH_SHORT)
						.show();
			}
		});
		pcpe_local_dialog.show();
	}

	// Returns true when write-external-storage is already held or the SDK is below 23, where it is
	// granted at install; otherwise it starts a request with code 123 and returns false, and the
	// answer arrives in onRequestPermissionsResult.
	@SuppressLint("NewApi")
	@SuppressWarnings({ "None" })
	public boolean pcpe_storage_permission_response() {
		boolean pcpe_bln_b = false;
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE" };

				requestPermissions(permissions, 123);
			} else {
				pcpe_bln_b = true;
			}
		} else {
			pcpe_bln_b = true;
		}
		return pcpe_bln_b;
	}

	// Same pattern for the camera with request code 1; a false return makes onCreate skip all
	// setup until a grant recreates the activity.
	@SuppressLint("NewApi")
	public boolean pcpe_permission_camera_response() {
		boolean pcpe_bln_b = false;
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
				String[] permissions = { "android.permission.CAMERA" };

				requestPermissions(permissions, 1);
			} else {
				pcpe_bln_b = true;
			}
		} else {
			pcpe_bln_b = true;
		}
		return pcpe_bln_b;
	}

	// Orders sizes by width only, smallest first; sizes of equal width compare as equal and keep
	// their list order, since Collections.sort is stable.
	public class CameraSizeComparator implements Comparator<Camera.Size> {
		public CameraSizeComparator() {
		}

		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.width == rhs.width) {
				return 0;
			}
			return lhs.width > rhs.width ? 1 : -1;
		}
	}

}
