/*
 * Opens FinalImage on a photo given through Constant's static fields and exercises rotation,
 * sharing, and deleting behind a yes/no dialog. It also checks that a missing file shows a toast
 * and closes the screen, and that pcpe_crop_image_box trims a picture to the smallest box holding
 * every non-background pixel.
 */
package com.evbevex.candyselfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.evbevex.candyselfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalImageTest {

    private static FinalImage open(File photo) {
        // FinalImage takes its photo from these static fields instead of the intent, so they must
        // be set before the activity is built.
        Constant.PCPE_bln_creation = true;
        Constant.PCPE_file_path_creation = photo;
        return Robolectric.setupActivity(FinalImage.class);
    }

    private static Bitmap shown(FinalImage activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.pcpe_img_share_img)).getDrawable()).getBitmap();
    }

    private static void answerDelete(FinalImage activity, int button) {
        // Delete first opens a confirmation dialog; the button is then pressed inside the most
        // recent dialog.
        activity.findViewById(R.id.pcpe_img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    @Test
    public void showsRotatesSharesAndDeletesThePhoto() throws Exception {
        File photo = TestPhotos.write("1.jpg", 40, 20);
        FinalImage activity = open(photo);
        assertEquals(40, shown(activity).getWidth());

        activity.findViewById(R.id.pcpe_img_rotatetion).performClick();
        // Each rotation turns the picture a quarter turn, so 40 by 20 becomes 20 by 40, and three
        // more turns bring the width back to 40.
        assertEquals(20, shown(activity).getWidth());
        assertEquals(40, shown(activity).getHeight());
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.pcpe_img_rotatetion).performClick();
        }
        assertEquals(40, shown(activity).getWidth());

        activity.findViewById(R.id.pcpe_lin_bottom_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The photo is shared as a content URI rather than a file URI.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // No leaves the file and the screen in place, and yes deletes the file and closes the
        // screen.
        answerDelete(activity, R.id.pcpe_btn_no);
        assertTrue(photo.exists());
        assertFalse(activity.isFinishing());
        answerDelete(activity, R.id.pcpe_btn_yes);
        assertFalse(photo.exists());
        assertTrue(activity.isFinishing());
        // After the delete, the first broadcast asks the media scanner to rescan the deleted
        // file's URI.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
    }

    @Test
    public void aMissingPhotoToastsAndCloses() {
        FinalImage activity = open(new File(TestPhotos.folder(), "gone.jpg"));
        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static Bitmap crop(int[][] content) {
        Bitmap picture = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int[] pixel : content) {
            // Pixels are given as {row, column}, while setPixel takes x first, so the column goes
            // first.
            picture.setPixel(pixel[1], pixel[0], Color.RED);
        }
        return FinalImage.pcpe_crop_image_box(picture, Color.WHITE);
    }

    @Test
    public void cropKeepsEveryContentRowAndColumn() {
        // The red pixels span rows 2 to 6 and columns 3 to 8, a box 6 wide and 5 high; the pixel
        // at row 4, column 8 lands at x 8 - 3 = 5, y 4 - 2 = 2.
        Bitmap box = crop(new int[][] { { 2, 5 }, { 6, 3 }, { 4, 8 } });
        assertEquals(6, box.getWidth());
        assertEquals(5, box.getHeight());
        assertEquals(Color.RED, box.getPixel(5, 2));

        // Content in the first column and a single row still gives a 1 by 1 box.
        Bitmap single = crop(new int[][] { { 6, 0 } });
        assertEquals(1, single.getWidth());
        assertEquals(1, single.getHeight());
        assertEquals(Color.RED, single.getPixel(0, 0));
    }
}
