/*
 * Checks that each home button starts its screen, that a picked image reaches the editor as a file
 * path for both file and media-store content URIs, and that the rate prompt waits for three
 * launches and three days, offers three choices, and stops after the app is rated.
 */
package com.evbevex.candyselfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.evbevex.candyselfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensEachScreenAndHandsThePickedImageToTheEditor() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        // The grid on another screen sizes its cells from this static height, so onCreate must set
        // it from the display.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, MainActivity.height);

        assertOpens(activity, R.id.pcpe_btn_main_camera, SelfieEdit.class);
        assertOpens(activity, R.id.pcpe_btn_main_creation, PCPE_ACT_ASD_4.class);
        assertOpens(activity, R.id.pcpe_btn_main_more_apps, Last_Activity.class);

        activity.findViewById(R.id.pcpe_btn_main_edit).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = TestPhotos.write("picked.jpg", 30, 20);
        // A file URI is used directly as the path.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra("pic"));
        // The editor loads that path and stays open, so the handed-over path is readable.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertFalse(editor.isFinishing());

        // The inserted image is reached through a content URI, which onActivityResult turns into a
        // path by querying the DATA column.
        Uri item = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "gallery", null));
        activity.findViewById(R.id.pcpe_btn_main_edit).performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(item));
        String galleryPath = shadow.getNextStartedActivity().getStringExtra("pic");
        assertEquals(30, BitmapFactory.decodeFile(galleryPath).getWidth());
    }

    private static void assertOpens(Activity activity, int button, Class<? extends Activity> screen) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Each screen is started with the intent the button sent and must not finish on its own.
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
    }

    @Test
    public void ratePromptComesAfterThreeLaunchesAndThreeDays() {
        // onCreate already counts one launch, so the two calls below bring the total to three.
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        PCPE_AppRater.app_launched(activity);
        PCPE_AppRater.app_launched(activity);
        // The first launch was just now, so three days have not passed yet.
        assertNull("three launches, but not three days", ShadowDialog.getLatestDialog());

        // Moving the first launch to 1 ms after the epoch makes the day condition true.
        activity.getSharedPreferences("apprater", 0).edit().putLong("date_firstlaunch", 1).commit();
        assertEquals("market://search?q=pub:" + Constant.PCPE_moreapps, pressInPrompt(activity, R.id.pcpe_btn_moreapps_s, "Hot Apps"));
        assertNull(pressInPrompt(activity, R.id.pcpe_btn_remind_me_later, "Remind me later"));
        // The rate link uses the package name that onCreate puts in Constant.
        assertEquals("market://details?id=com.evbevex.candyselfiecamera", pressInPrompt(activity, R.id.pcpe_btn_rate, "Rate it"));
        Dialog rated = ShadowDialog.getLatestDialog();
        PCPE_AppRater.app_launched(activity);
        // After rating, another launch shows no dialog, so the latest dialog is still the one that
        // was rated.
        assertSame("rated: no prompt any more", rated, ShadowDialog.getLatestDialog());
    }

    private static String pressInPrompt(Activity activity, int button, String label) {
        PCPE_AppRater.app_launched(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button pressed = dialog.findViewById(button);
        assertEquals(label, pressed.getText().toString());
        pressed.performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Remind me later starts nothing, so null is returned in that case.
        return opened == null ? null : opened.getDataString();
    }
}
