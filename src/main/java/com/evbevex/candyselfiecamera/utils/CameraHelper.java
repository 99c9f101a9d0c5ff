package com.evbevex.candyselfiecamera.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens the device cameras and works out how a camera's preview must be turned for the screen.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
	private final Activity mActivity;

	public CameraHelper(final Activity activity) {
		mActivity = activity;
	}

	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * Camera.open throws a RuntimeException if the camera cannot be connected to, for example when
	 * another client holds it.
	 */
	public Camera openCamera(final int id) {
		return Camera.open(id);
	}

	public boolean hasFrontCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public boolean hasBackCamera() {
		return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	/**
	 * Returns false when the device reports no cameras.
	 */
	private boolean hasCamera(final int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only facing and orientation are copied into the given holder.
	 */
	public void getCameraInfo(final int cameraId, final CameraInfo2 cameraInfo) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		cameraInfo.facing = info.facing;
		cameraInfo.orientation = info.orientation;
	}

	/**
	 * Degrees to turn the preview clockwise so that it stands upright on the display; a front
	 * camera's preview is mirrored, so its turn is counted the other way.
	 */
	public int getCameraDisplayOrientation(final Activity activity, final int cameraId) {
		// ROTATION_0 keeps 0.
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90: degrees = 90; break;
		case Surface.ROTATION_180: degrees = 180; break;
		case Surface.ROTATION_270: degrees = 270; break;
		}
		CameraInfo2 info = new CameraInfo2();
		getCameraInfo(cameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera with orientation 270 and display rotation 0: (270 + 0) % 360 = 270,
			// then (360 - 270) % 360 = 90. The outer % 360 turns a result of 360 into 0.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// Back camera with orientation 90 and rotation 270: (90 - 270 + 360) % 360 = 180. Adding
		// 360 keeps the value from going negative.
		return (info.orientation - degrees + 360) % 360;
	}

	/**
	 * Holds the two camera fields the helper copies.
	 */
	public static class CameraInfo2 {
		public int facing;
		public int orientation;
	}
}
