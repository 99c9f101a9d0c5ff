/*
 * Grid adapter for the creations screen. Each cell shows an item's date label and loads its image
 * file through the Universal Image Loader singleton, with a placeholder while loading and a
 * gallery icon on failure. Cells reuse inflated views through a ViewHolder kept in the view's tag.
 * getCount is overridden so the count follows the list that updateItems swaps in.
 */
package com.evbevex.candyselfiecamera.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evbevex.candyselfiecamera.R;

import java.util.ArrayList;

public class PCPE_CreationAdapter extends ArrayAdapter<PCPE_CreationItem>
{

	private Context pcpe_ctx;
	private int pcpe_id_list;
	private ArrayList<PCPE_CreationItem> pcpe_arraylist_img_item = new ArrayList<PCPE_CreationItem>();
	private ImageLoader pcpe_imageloader;
	private DisplayImageOptions pcpe_DIO;

	public PCPE_CreationAdapter(Context createlattex_ctx, int id_list, ArrayList<PCPE_CreationItem> createlattex_arraylist_img_item)
	{

		super(createlattex_ctx, id_list, createlattex_arraylist_img_item);
		this.pcpe_id_list = id_list;
		this.pcpe_ctx = createlattex_ctx;
		// The superclass keeps its own reference to the starting list, but getView and getCount
		// read this field, which updateItems replaces.
		this.pcpe_arraylist_img_item = createlattex_arraylist_img_item;

		pcpe_imageloader = ImageLoader.getInstance();

		pcpe_DIO = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pcpe_high_image_15).showImageOnFail(android.R.drawable.ic_menu_gallery).showImageForEmptyUri(android.R.drawable.ic_menu_gallery).build();
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View createlattex_grid_item = convertView;
		ViewHolder holder;
		if(createlattex_grid_item==null)
		{

			// The context must be an Activity, since it is cast to get the inflater.
			LayoutInflater inflater = ((Activity) pcpe_ctx).getLayoutInflater();
			createlattex_grid_item=inflater.inflate(pcpe_id_list, parent, false);
			holder = new ViewHolder();
			holder.Title_dateformate = (TextView)createlattex_grid_item.findViewById(R.id.pcpe_creation_dateformate);
			holder.image_item = (ImageView)createlattex_grid_item.findViewById(R.id.pcpe_img_grid_item);

			createlattex_grid_item.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) createlattex_grid_item.getTag();
		}

		PCPE_CreationItem pcpe_item = pcpe_arraylist_img_item.get(position);

		holder.Title_dateformate.setText(pcpe_item.pcpe_mtd_get_creation_toptxt());

		pcpe_imageloader.displayImage("file://" + pcpe_item.pcpe_mtd_creation_image_path(), holder.image_item, pcpe_DIO);

		// Each cell gets a fixed height of a third of MainActivity.height, overriding the layout
		// file.
		createlattex_grid_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, MainActivity.height / 3));

		return createlattex_grid_item;

	}

	/**
	 * The loader is a shared singleton, so clearing its memory and disk caches affects every
	 * screen that uses it. Images reload from their files on the next display.
	 */
	public void cleanMemory()
	{
		pcpe_imageloader.clearMemoryCache();
		pcpe_imageloader.clearDiscCache();
		pcpe_imageloader.clearDiskCache();
	}

	public void updateItems(ArrayList<PCPE_CreationItem> pcpe_items)
	{
		pcpe_arraylist_img_item = pcpe_items;
		notifyDataSetChanged();
	}

	@Override public int getCount()
	{
		return pcpe_arraylist_img_item.size();
	}

	static class ViewHolder
	{
		TextView Title_dateformate;
		ImageView image_item;
	}

}
