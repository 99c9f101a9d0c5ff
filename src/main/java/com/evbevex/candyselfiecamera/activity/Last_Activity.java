/*
 * Shows a grid of 19 promoted apps through Last_Adapter and loads a full-screen interstitial when
 * created, which appears as soon as it loads. The adapter reads the icon array here and the static
 * pkg, name and desc arrays at the same position. Entry i of each array describes one cell, so all
 * four must keep the same order and be at least as long as icon. Taps on grid items only show a
 * toast. The adapter's card listener decides whether to launch an installed app or open its store
 * page.
 */
package com.evbevex.candyselfiecamera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evbevex.candyselfiecamera.R;

public class Last_Activity extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Passed to Last_Adapter, whose getCount returns this length, so it sets how many cells the
     * grid has.
     */
    int[] icon = {
            R.drawable.l_1,
            R.drawable.l_2,
            R.drawable.l_3,
            R.drawable.l_4,
            R.drawable.l_5,
            R.drawable.l_6,
            R.drawable.l_7,
            R.drawable.l_8,
            R.drawable.l_9,
            R.drawable.l_10,
            R.drawable.l_11,
            R.drawable.l_12,
            R.drawable.l_13,
            R.drawable.l_14,
            R.drawable.l_15,
            R.drawable.l_16,
            R.drawable.l_17,
            R.drawable.l_18,
            R.drawable.l_19

    };

    /**
     * Static so the adapter can read it by position. Each entry is checked against PackageManager
     * and used to launch the app or build the store link.
     */
    public static String[] pkg = {

            "com.evbevex.maxplayer",
            "vvc.minimoviemaker",
            "com.evbevex.nameonpic",
            "com.shayarokishayari",
            "com.evbevex.videocutter",
            "com.evbevex.magicbrush",
            "com.evbevex.dslrcamera",
            "com.evbevex.dp_maker",
            "com.evbevex.my.nameringtonemaker",
            "com.evbevex.villagephotoframe",
            "com.evbevex.photocollageinstamug",
            "com.evbevex.missyouphotoframe",
            "com.teja.tictactoe",
            "com.slowfastmotion",
            "com.evbevex.ColorSplashEffect",
            "com.evbevex.threedmirroreffect",
            "com.evbevex.haircolorchanger",
            "com.evbevex.snapinstablur",
            "com.evbevex.echomirrormagic"

    };

    /**
     * Cell titles, indexed by the same position as icon.
     */
    public static String[] name = {
            "MAX Player",
            "MiniMovie Maker",
            "Name On Pic",
            "Shayaro Ki Shayari",
            "Video Cutter",
            "Magic Brush",
            "DSLR Camera",
            "DP Maker",
            "My Name Ringtone Maker",
            "Village Photo Frame",
            "Photo Collage Maker - InstaMug",
            "MissYou Photo Frame",
            "Photo Grid Collage Maker",
            "Fast & Slow Motion Video",
            "Color Splash Effect",
            "3D Mirror Effect",
            "Hair Color Changer",
            "Snap Insta Pic",
            "Echo: Magic Mirror"
    };


    /**
     * Cell subtitles, indexed by the same position as icon.
     */
    public static String[] desc = {


            "HD Video Player",
            "Movie Maker with Music",
            "Name On Pic",
            "Shayari & Status",
            "Video Cutter & Editor",
            "Magic Brush",
            "DSLR Camera Photo Editor",
            "DP Maker",
            "My Name Ringtone Maker",
            "Village Photo Frame & Editor",
            "InstaMug - Photo Collage Maker",
            "MissYou Photo Frame & Editor",
            "Photo Grid Collage Maker",
            "Fast & Slow Motion Video Editor",
            "Color Splash Photo Effect",
            "3D Mirror Effect",
            "Hair Color Changer",
            "Snap Insta Pic",
            "Magic Mirror"




    };

    /**
     * Created by showFBFull and released in onDestroy.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.last_activity);

        // Starts the ad load as soon as the layout is set, so the ad may appear over the grid.
        showFBFull();

        GridView grid_mask = (GridView) findViewById(R.id.grid_mask);
        grid_mask.setAdapter(new Last_Adapter(this, icon));
        // This listener only shows a toast. Opening or installing an app is handled by each card's
        // own click listener in Last_Adapter.
        grid_mask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                Toast.makeText(getApplicationContext(), "click", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * The action bar's home item closes the screen, and every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        interstitial.destroy();
        super.onDestroy();
    }

    /**
     * Only onCreate calls this here, so there is no earlier ad to destroy first.
     */
    void showFBFull() {
        interstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitial.setAdListener(this);
        interstitial.loadAd();

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it finishes loading; load errors go to the empty
        // onError and nothing appears.
        interstitial.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
