/*
 * Shows the edited images saved in a subfolder of the public Pictures folder as a grid, newest
 * first, and opens a tapped one in FinalImage. Each onResume rescans the folder into a fresh list
 * of date-and-path items. It then builds the adapter once or hands it the new list, and switches
 * between the grid and a no-photo message. The click handler reads the activity's current list,
 * which is the list the adapter was last given, so grid positions line up.
 */
package com.evbevex.candyselfiecamera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evbevex.candyselfiecamera.R;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class PCPE_ACT_ASD_4 extends Activity {

    /**
     * Twelve-hour pattern with an AM/PM marker; in an English locale, 14:05 on 3 March formats as
     * "Mar 03 02:05 PM".
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat pcpe_date_formate = new SimpleDateFormat("MMM dd hh:mm aaa");
    private PCPE_CreationAdapter pcpe_creation_photo_adepter;

    private GridView pcpe_grid_creation;
    private ArrayList<PCPE_CreationItem> pcpe_creation_arraylist = new ArrayList<PCPE_CreationItem>();

    /**
     * Called when the activity is first created.
     */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_asdfds_1_11);
    }

    /**
     * Leaves the list empty when the folder is missing or unreadable, and onResume shows that as
     * the no-photo message.
     */
    private void pcpe_mtd_all_creation_image_GET() {
        pcpe_creation_arraylist = new ArrayList<PCPE_CreationItem>();

        File pcpe_folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + Constant.PCPE_str_photo_editing + "/");

        if (pcpe_folder.exists()) {
            File[] files = pcpe_folder.listFiles(new filenamedata());

            // listFiles returns null when the folder cannot be read
            if (files != null) {
                Arrays.sort(files, new comparfile());

                for (int i = 0; i < files.length; i++) {
                    // Each item pairs the formatted modification time, shown as the cell label,
                    // with the absolute path that the adapter loads and the click handler passes
                    // on.
                    pcpe_creation_arraylist.add(new PCPE_CreationItem(pcpe_date_formate.format(new Date(files[i].lastModified())), files[i].getAbsolutePath()));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rescanning on every resume picks up images saved since the grid was last shown.
        pcpe_mtd_all_creation_image_GET();

        pcpe_grid_creation = (GridView) findViewById(R.id.pcpe_grid_large_creation);

        TextView text_nophoto = (TextView) findViewById(R.id.pcpe_txt_when_havenot_image);

        if (pcpe_creation_arraylist.size() > 0) {

            text_nophoto.setVisibility(View.INVISIBLE);
            pcpe_grid_creation.setVisibility(View.VISIBLE);

            // The adapter and click listener are set up only on the first resume that finds
            // images; later resumes just swap in the new list.
            if (pcpe_creation_photo_adepter == null) {
                pcpe_creation_photo_adepter = new PCPE_CreationAdapter(PCPE_ACT_ASD_4.this, R.layout.pcpe_asdfds_1_16, pcpe_creation_arraylist);
                pcpe_grid_creation.setAdapter(pcpe_creation_photo_adepter);
                pcpe_grid_creation.setOnItemClickListener(new gridselector());
            } else {
                pcpe_creation_photo_adepter.updateItems(pcpe_creation_arraylist);
            }

        } else {
            // The grid is shown again above when images appear on a later resume.
            pcpe_grid_creation.setVisibility(View.INVISIBLE);
            text_nophoto.setVisibility(View.VISIBLE);
        }

    }

    class gridselector implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The selection is stored in shared static fields as well as in the intent extra
            // below, before FinalImage starts.
            Constant.PCPE_bln_creation = true;
            Constant.PCPE_file_path_creation = new File(pcpe_creation_arraylist.get(position).pcpe_mtd_creation_image_path());
            Intent pcpe_obj = new Intent(PCPE_ACT_ASD_4.this, FinalImage.class);
            pcpe_obj.putExtra("imgPath", pcpe_creation_arraylist.get(position).pcpe_mtd_creation_image_path());
            startActivity(pcpe_obj);
            overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
        }

    }

    class filenamedata implements FilenameFilter {
        @SuppressLint("DefaultLocale")
        @Override
        public boolean accept(File dir, String name) {
            // The name is lowercased before the suffix test, so upper-case names match only if the
            // extension constant is lower case.
            return name.toLowerCase().endsWith(Constant.PCPE_FILE_EXTENSION);

        }
    }

    // newest files first
    class comparfile implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            // Arguments are swapped so larger timestamps sort first: with f1 at 100 and f2 at 200
            // the result is positive, so f1 goes after f2.
            return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
        }

    }

    @Override
    protected void onDestroy() {
        // The adapter exists only if some resume found at least one image.
        if (pcpe_creation_photo_adepter != null) {
            pcpe_creation_photo_adepter.cleanMemory();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
