/*
 * Drives the SelfieEdit activity under Robolectric by clicking its views and draining the main
 * looper. It then checks the outcome through the photo files in TestPhotos.folder(), the next
 * activity started, the last camera id ShadowCamera saw opened, toasts, dialogs and private fields
 * read by reflection. Cameras come from the ShadowPhoneCamera shadow or the busy-camera subclass
 * below. GPUImage.saveToPictures posts its listener to the main looper, so each capture needs an
 * idle before its results can be checked. Most tests start from open(); the permission test builds
 * the activity itself so that it starts without the camera grant.
 */
package com.evbevex.candyselfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.evbevex.candyselfiecamera.R;

import device.ShadowPhoneCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.IF1977Filter;

@RunWith(RobolectricTestRunner.class)
public class SelfieEditTest {

    /**
     * Grants the camera permission and the flash feature before setupActivity, so the activity
     * already sees both while it is created and opens its camera during setup.
     */
    private static SelfieEdit open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        return Robolectric.setupActivity(SelfieEdit.class);
    }

    private static void tap(SelfieEdit activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * File.list returns null when the folder does not exist yet, as before the first save, so this
     * turns that case into an empty array and counts read as 0.
     */
    private static String[] photos() {
        String[] names = TestPhotos.folder().list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void captureSavesTheTurnedPhotoAndOpensIt() {
        SelfieEdit activity = open();
        tap(activity, R.id.img_btn_take_photo);
        // The saved-picture callback is posted to the main looper, so neither the file nor the
        // next activity exists until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one file must exist, and it must carry the fixed name from Constant.
        assertEquals(Arrays.asList(Constant.PCPE_str_filename), Arrays.asList(photos()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(TestPhotos.folder(), Constant.PCPE_str_filename).getPath(), bounds);
        // The picture-size rule picks 1024x768 from the camera's 640x480, 1280x720 and 1024x768,
        // and the file must come out 768 wide by 1024 tall, so the activity turns the shot by a
        // quarter turn before saving.
        assertEquals(768, bounds.outWidth);
        assertEquals(1024, bounds.outHeight);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalImage.class.getName(), next.getComponent().getClassName());
        // FinalImage must accept the intent as built and not finish itself during setup.
        assertFalse(Robolectric.buildActivity(FinalImage.class, next).setup().get().isFinishing());

        // After the album button, a second shot must add a new file rather than overwrite the
        // first and must not leave the camera screen.
        tap(activity, R.id.imgbtn_album);
        tap(activity, R.id.img_btn_take_photo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, photos().length);
        assertNull("continuous mode stays on the camera", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timerStoresTheSliderAndShootsAfterTheCountdown() {
        SelfieEdit activity = open();
        // 8 is the capture delay before the timer menu is touched.
        assertEquals(8, activity.pcpe_mtd_delay_get_capturetime());

        tap(activity, R.id.imgbtn_timer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pcpe_rel_timing_menu).getVisibility());
        // Opening the timer menu puts the slider at 3, and the stored delay follows it.
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.pcpe_sb_timer)).getProgress());
        assertEquals(3, activity.pcpe_mtd_delay_get_capturetime());

        tap(activity, R.id.img_btn_take_photo);
        // With a 3-second delay, no photo may exist after 2000 ms, but one must exist after 4000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, photos().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, photos().length);
    }

    @Test
    public void pictureSizeIsTheNarrowestNearly4To3WiderThanAsked() {
        SelfieEdit activity = open();
        Camera camera = Camera.open(0);
        // Ratios are 1.33, 1.78, 1.5 and 1.33; 640x480 is too narrow for 800, and of 1600 and 1200
        // the narrower 1200 is chosen. This means 1200x800 counts as near 4:3.
        List<Camera.Size> sizes = new ArrayList<>(Arrays.asList(camera.new Size(1600, 1200), camera.new Size(1280, 720),
                camera.new Size(1200, 800), camera.new Size(640, 480)));
        Camera.Size chosen = activity.getPictureSize(sizes, 800);
        assertEquals(1200, chosen.width);
        // 1280x720 is refused at a target of 1.33, so the tolerance admits 1.5 but not 1.78.
        assertFalse(activity.equalRate(camera.new Size(1280, 720), 1.33F));

        // 640 is not wider than 800 and 1280x720 is not near 4:3, so no candidate is left and
        // getPictureSize throws IndexOutOfBoundsException instead of returning null.
        List<Camera.Size> none = new ArrayList<>(Arrays.asList(camera.new Size(640, 480), camera.new Size(1280, 720)));
        try {
            activity.getPictureSize(none, 800);
            // This AssertionError is not an IndexOutOfBoundsException, so it escapes the catch and
            // fails the test if no exception was thrown.
            throw new AssertionError("no size fits");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void flashCyclesAutoOffOnOnCameraZeroAndSwitchMovesCameras() {
        SelfieEdit activity = open();
        // The activity starts on camera 1, which the camera shadow reports as front-facing, and
        // one tap moves it to back camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        tap(activity, R.id.imgbtn_click_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // These parameters are read once and rechecked after each tap, so the assertions rely on
        // them reflecting the activity's later changes to camera 0.
        Camera.Parameters back = Camera.open(0).getParameters();
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, back.getFlashMode());
        // Starting from auto, each flash tap steps off, on, then back to auto.
        for (String mode : new String[] { Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO }) {
            tap(activity, R.id.imgbtn_flashlight);
            assertEquals(mode, back.getFlashMode());
        }
        tap(activity, R.id.imgbtn_click_camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    /** A back camera that another app may hold, so that opening it fails. */
    @Implements(Camera.class)
    public static class ShadowBusyBackCamera extends ShadowPhoneCamera {
        /**
         * Static so the test can flip it between taps; open reads it each time it is called.
         */
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            // Only back camera 0 fails, so the front camera the activity starts on still opens.
            if (busy && cameraId == 0) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Delegates so the picture sizes and focus modes set by the phone camera shadow still
            // apply.
            return ShadowPhoneCamera.open(cameraId);
        }
    }

    @Test
    @Config(shadows = ShadowBusyBackCamera.class)
    public void aSwitchToABusyCameraKeepsTheCurrentOneAndTheButton() {
        SelfieEdit activity = open();
        ShadowBusyBackCamera.busy = true;
        tap(activity, R.id.imgbtn_click_camera);
        // The failed switch leaves camera 1 as the last one opened, and the loader still holds a
        // camera instance.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "pcpe_camera_loader"), "mCameraInstance"));
        ShadowBusyBackCamera.busy = false;
        // Once the camera is free, the same button must still switch, which shows the failure did
        // not disable it.
        tap(activity, R.id.imgbtn_click_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void aShotThatCannotBeWrittenIsReportedAndNotOpened() {
        SelfieEdit activity = open();
        long now = System.currentTimeMillis();
        // Makes a directory at every IMG_ timestamp name for the next ten seconds, covering clock
        // ticks during the test, so a save under such a name cannot open a file there.
        for (int second = 0; second < 10; second++) {
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(now + second * 1000));
            new File(TestPhotos.folder(), "IMG_" + stamp + ".jpg").mkdirs();
        }
        tap(activity, R.id.img_btn_take_photo);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed save must surface this toast and start no activity.
        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void filterButtonsSetTheFilterTheirIndexNames() {
        SelfieEdit activity = open();
        // Each row pairs a filter button's id with the filter class its tap must install.
        Object[][] buttons = { { R.id.pcpe_hsv_img_21, IF1977Filter.class }, { R.id.pcpe_hsv_img_1, GPUImageToneCurveFilter.class },
                { R.id.pcpe_hsv_img_19, GPUImageSepiaFilter.class }, { R.id.pcpe_hsv_img_31, GPUImageEmbossFilter.class } };
        for (Object[] button : buttons) {
            tap(activity, (Integer) button[0]);
            assertEquals(button[1], ReflectionHelpers.getField(activity, "pcpe_image_filter").getClass());
        }
        // After the last tap, the emboss filter must carry intensity 4.0.
        assertEquals(4.0f, (float) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "pcpe_image_filter"), "mIntensity"), 0.001f);
    }

    @Test
    public void aDeniedPermissionLeadsToTheAppSettingsAndAGrantSetsUpTheCamera() {
        // Built directly rather than through open(), so the camera permission is not granted at
        // start.
        ActivityController<SelfieEdit> controller = Robolectric.buildActivity(SelfieEdit.class).setup();
        SelfieEdit activity = controller.get();
        activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
        // The denial shows a dialog whose button opens this app's details page in the system
        // settings and dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.pcpe_spermission_btn_letdothis).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evbevex.candyselfiecamera", settings.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The permission is granted on the application shadow before the grant result is reported,
        // so any later permission check in the activity passes too.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
        shadowOf(Looper.getMainLooper()).idle();
        // A click listener on the shutter button after idling, together with camera 1 being
        // opened, is the sign that camera setup ran on the grant.
        assertTrue(controller.get().findViewById(R.id.img_btn_take_photo).hasOnClickListeners());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }
}
