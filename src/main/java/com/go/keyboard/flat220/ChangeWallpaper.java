/*
 * Shows every image in the wallpaper asset folder in a grid, lets the user pick one, and sets it
 * as the system wallpaper. onCreate decodes all the assets up front through listAssetFiles and
 * getBitmapFromAsset. The grid's click listener stores the picked bitmap in wall_select and marks
 * its position in the adapter. changeWallpaper, wired as a view click handler, then applies
 * whatever wall_select holds.
 */
package com.go.keyboard.flat220;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class ChangeWallpaper extends Activity {

	/**
	 * Prefix joined to each bare name that AssetManager.list returns, so "a.jpg" is opened as
	 * "wallpaper/a.jpg".
	 */
	private static String FOLDER_NAME = "wallpaper/";
	GridView gvWallpaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_wallpaper);

		gvWallpaper = (GridView) findViewById(R.id.gvWallpaper);

		final Bitmap[] bitmap_list = listAssetFiles("wallpaper");

		// listAssetFiles gives null for an empty folder or a failed listing; the grid then gets no
		// adapter and no click listener.
		if (bitmap_list != null) {
			final WallpaperAdapter adapter = new WallpaperAdapter(this,
					bitmap_list);
			gvWallpaper.setAdapter(adapter);

			gvWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Positions line up with bitmap_list because the adapter was built from the
					// same array.
					wall_select = bitmap_list[position];
					adapter.setSelect(position);
					adapter.notifyDataSetChanged();

				}

			});
		}

	}

	/**
	 * Holds the last picked bitmap and stays null until a grid item is clicked.
	 */
	Bitmap wall_select;

	private Bitmap getBitmapFromAsset(String strName) {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(FOLDER_NAME + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;

	}

	private Bitmap[] listAssetFiles(String path) {
		try {
			String[] path_list = getAssets().list(path);
			Bitmap[] image_list = null;

			// An empty folder leaves image_list null rather than a zero-length array.
			if (path_list.length > 0) {
				image_list = new Bitmap[path_list.length];
				for (int i = 0; i < path_list.length; i++) {

					image_list[i] = getBitmapFromAsset(path_list[i]);

				}
			}
			return image_list;
		} catch (IOException e) {
			return null;
		}
	}

	public void changeWallpaper(View v) {

		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(this);

		// With nothing picked, the button does nothing and shows no message.
		if (wall_select != null)
			try {
				myWallpaperManager.setBitmap(wall_select);
				Toast.makeText(this, "change wallpaper success",
						Toast.LENGTH_SHORT).show();
			} catch (IOException e) {

				e.printStackTrace();
			}

	}

	public void clickBack(View v) {
		finish();

	}

}
