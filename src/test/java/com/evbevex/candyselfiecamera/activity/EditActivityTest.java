/*
 * Drives EditActivity with the image path in the "pic" extra, which is how MainActivity hands over
 * a picked picture. It checks that the picture is scaled down on load, that tapping an effect
 * thumbnail shows a new filtered bitmap, that saving writes one JPEG and closes the screen, and
 * that an unreadable path only shows a toast.
 */
package com.evbevex.candyselfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evbevex.candyselfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private static EditActivity open(String path) {
        // The editor reads the picture path from the "pic" extra.
        return Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("pic", path)).setup().visible().get();
    }

    private static Bitmap shown(EditActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void loadsScaledAppliesATappedEffectAndSavesTheFrame() throws Exception {
        File large = TestPhotos.write("large.jpg", 4000, 3000);
        EditActivity activity = open(large.getPath());
        // Runs the main looper's pending tasks so the loaded picture has been put into the view.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap loaded = shown(activity);
        // A 4000 by 3000 picture is shown at 1000 by 750, a quarter of each side.
        assertEquals(1000, loaded.getWidth());
        assertEquals(750, loaded.getHeight());

        View effects = activity.findViewById(R.id.effecthori);
        // Taps the centre of the third effect thumbnail with a down and an up 50 ms apart, which
        // the strip's gesture detector treats as a single tap.
        View thumbnail = ((android.view.ViewGroup) effects).getChildAt(2);
        float x = thumbnail.getLeft() + thumbnail.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        effects.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        effects.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        Bitmap filtered = shown(activity);
        assertNotSame(loaded, filtered);
        assertEquals(1000, filtered.getWidth());

        // The source file is deleted before saving, so the saved file has to come from the picture
        // held by the editor.
        large.delete();
        activity.findViewById(R.id.imageViewSave).performClick();
        // Exactly one file is expected in the photo folder after a single save.
        String[] saved = TestPhotos.folder().list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreadableFileShowsAToast() {
        EditActivity activity = open("/nowhere/missing.jpg");
        assertEquals("Fail to load image please try another one", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void samplesDownByAPowerOfTwoNearestTo1024() throws Exception {
        // The small picture is only there to get a running activity on which getCompressedBitmap
        // can be called.
        EditActivity activity = open(TestPhotos.write("start.jpg", 10, 10).getPath());
        assertEquals(1024, activity.getCompressedBitmap(TestPhotos.write("a.jpg", 1024, 768).getPath()).getWidth());
        // 1024 / 1400 is nearer to 1 than to 1/2, so it stays whole
        assertEquals(1400, activity.getCompressedBitmap(TestPhotos.write("b.jpg", 1400, 700).getPath()).getWidth());
        // A 1000 by 1500 picture comes out 750 high, so it is halved.
        assertEquals(750, activity.getCompressedBitmap(TestPhotos.write("c.jpg", 1000, 1500).getPath()).getHeight());
    }
}
