/*
 * Checks that the saved-photos grid lists only the JPEG files in the photo folder, newest first,
 * with a caption made from each file's modified time. Tapping an entry opens FinalImage with the
 * path in the intent and in Constant. An empty folder shows the no-photo text, and the list is
 * read again on resume.
 */
package com.evbevex.candyselfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evbevex.candyselfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PCPE_ACT_ASD_4Test {

    @Test
    public void listsSavedPhotosNewestFirstAndOpensTheTappedOne() throws Exception {
        File older = TestPhotos.write("older.jpg", 20, 20);
        older.setLastModified(1_000_000_000_000L);
        File newer = TestPhotos.write("newer.jpg", 20, 20);
        newer.setLastModified(1_100_000_000_000L);
        // The PNG is not listed, so the grid holds only the two JPEGs.
        TestPhotos.write("other.png", 20, 20);
        // The grid cells are a third of this height, so it is set without starting MainActivity.
        MainActivity.height = 900;

        PCPE_ACT_ASD_4 activity = Robolectric.setupActivity(PCPE_ACT_ASD_4.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.pcpe_grid_large_creation);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pcpe_txt_when_havenot_image).getVisibility());
        // The older file sits in the second cell because the newest comes first.
        TextView caption = grid.getChildAt(1).findViewById(R.id.pcpe_creation_dateformate);
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(older.lastModified())), caption.getText().toString());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalImage.class.getName(), opened.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), opened.getStringExtra("imgPath"));
        // FinalImage reads this static path and flag, so tapping an entry sets them as well as the
        // "imgPath" extra.
        assertEquals(newer.getAbsoluteFile(), Constant.PCPE_file_path_creation.getAbsoluteFile());
        assertTrue(Constant.PCPE_bln_creation);
    }

    @Test
    public void anEmptyFolderShowsTheNoPhotoTextUntilAPhotoIsSaved() throws Exception {
        ActivityController<PCPE_ACT_ASD_4> controller = Robolectric.buildActivity(PCPE_ACT_ASD_4.class).setup();
        PCPE_ACT_ASD_4 activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pcpe_txt_when_havenot_image).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pcpe_grid_large_creation).getVisibility());

        TestPhotos.write("saved.jpg", 20, 20);
        // Pausing and resuming reads the folder again, so a photo saved meanwhile replaces the
        // no-photo text with the grid.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pcpe_txt_when_havenot_image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pcpe_grid_large_creation).getVisibility());
    }
}
