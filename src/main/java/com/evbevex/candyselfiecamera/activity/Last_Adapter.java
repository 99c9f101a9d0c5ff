/*
 * Builds the promoted-app grid cells. Each cell shows the icon at its position from the array it
 * was given, plus the name and description from Last_Activity's static arrays at that position. A
 * PackageManager lookup sets an "Installed" or "Install" label. Tapping the card launches the app
 * if it is installed, or else opens its store details page. Row views are reused through a
 * RecordHolder stored as each row's tag.
 */
package com.evbevex.candyselfiecamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevex.candyselfiecamera.R;

public class Last_Adapter extends BaseAdapter {
    private Context context;
    private final int[] icons;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public Last_Adapter(Context context, int icons[]) {
        this.context = context;
        this.icons = icons;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class RecordHolder {
        ImageView imageItem;
        TextView txt_name,txt_install,txt_desc;
        CardView card_view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        RecordHolder holder = null;
        // A new row is inflated only when there is no recycled view. A recycled row gets its
        // cached holder back from its tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.adapter_item, parent, false);
            holder = new RecordHolder();
            holder.imageItem = (ImageView) row.findViewById(R.id.img_grid);
            holder.txt_name = (TextView) row.findViewById(R.id.txt_name);
            holder.txt_install = (TextView) row.findViewById(R.id.txt_install);
            holder.card_view = (CardView)row.findViewById(R.id.card_view);
            holder.txt_desc = (TextView) row.findViewById(R.id.txt_desc);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // position indexes icons and the static Last_Activity arrays, so all of them must
        // be at least getCount() long.
        holder.imageItem.setImageResource(icons[position]);

        holder.txt_name.setText(Last_Activity.name[position]);
        holder.txt_desc.setText(Last_Activity.desc[position]);


        // The installed check runs on every bind, so the label follows the device's current state
        // whenever the grid redraws the cell.
        if (appInstalledOrNot(Last_Activity.pkg[position])) {
            holder.txt_install.setText("Installed");
        } else {
            holder.txt_install.setText("Install");
        }


        // A new listener is set on every bind, replacing the old one, so a recycled card always
        // acts on its current position.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pkg_name = Last_Activity.pkg[position];


                try {

                    // Installed apps are started through their launch intent. Any exception from
                    // either branch is caught and only logged.
                    if (appInstalledOrNot(pkg_name)) {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg_name);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + pkg_name));
                        // NEW_TASK starts the store view in its own task, and CLEAR_TOP clears
                        // activities above an existing instance of it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

        });

        return row;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Nothing here looks items up by object or id; cells are found only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
