/*
 * Shows an array of bitmaps as centre-cropped grid cells 300 pixels high, one per index. The index
 * given to setSelect gets a yellow background, which the 8-pixel padding leaves visible as a
 * frame.
 */
package com.go.keyboard.flat220;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image per grid cell, in the order of the array. The selected cell gets a coloured frame.
 */
public class WallpaperAdapter extends BaseAdapter {

	private Context context;
	private Bitmap[] bitmap_list;
	/**
	 * -1 matches no position, so no cell is framed until setSelect is called.
	 */
	private int select = -1;

	public WallpaperAdapter(Context context, Bitmap[] bitmap_list) {
		this.context = context;
		this.bitmap_list = bitmap_list;
	}

	public void setSelect(int position) {
		// Only stored: cells already drawn keep their colour until the grid asks for their views
		// again.
		select = position;
	}

	@Override
	public int getCount() {
		return bitmap_list.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmap_list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Recycled views already have their layout, scale type and padding, so only image and
		// background are set for them below.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 300));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(8, 8, 8, 8);
		}
		imageView.setImageBitmap(bitmap_list[position]);
		imageView.setBackgroundColor(position == select ? Color.YELLOW
				: Color.TRANSPARENT);
		return imageView;
	}
}
