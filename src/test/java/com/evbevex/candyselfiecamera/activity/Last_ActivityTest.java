/*
 * Marks the first listed package as installed with a launcher activity, then checks that the app
 * grid shows its install state, launches the installed app, and sends the other entry to its store
 * page.
 */
package com.evbevex.candyselfiecamera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evbevex.candyselfiecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Last_ActivityTest {

    @Test
    public void showsInstallStateAndLaunchesOrOpensTheStore() {
        // Only this first package is installed; every other entry stays uninstalled.
        String installed = Last_Activity.pkg[0];
        PackageInfo info = new PackageInfo();
        info.packageName = installed;
        // This unstarted activity only serves to reach the package manager that the real activity
        // queries.
        Last_Activity probe = Robolectric.buildActivity(Last_Activity.class).get();
        PackageManager pm = probe.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName(installed, installed + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        // The launcher activity lets a launch intent for the installed package be resolved, and
        // clicking it starts that component.
        shadowOf(pm).addIntentFilterForActivity(launcher, new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        Last_Activity activity = Robolectric.setupActivity(Last_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.grid_mask);
        // The grid has one entry for each of the 19 listed apps.
        assertEquals(19, grid.getAdapter().getCount());
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        assertEquals("Installed", ((TextView) first.findViewById(R.id.txt_install)).getText().toString());
        assertEquals("Install", ((TextView) second.findViewById(R.id.txt_install)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        first.performClick();
        assertEquals(launcher, shadow.getNextStartedActivity().getComponent());
        second.performClick();
        // The second package is not installed, so clicking it opens its store details page by
        // package id.
        assertEquals("http://play.google.com/store/apps/details?id=" + Last_Activity.pkg[1], shadow.getNextStartedActivity().getDataString());
    }
}
