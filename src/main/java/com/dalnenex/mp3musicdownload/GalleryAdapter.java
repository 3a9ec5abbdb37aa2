/*
 * Feeds a grid with square image cells, three to a screen width, one for each string in items; the
 * string at a cell's position is what its thumbnail is loaded from. A cell's ivSelected overlay is
 * made visible when its position appears in SelectionState.selectedPositions.
 */
package com.dalnenex.mp3musicdownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Baseadapter for grid view
 * 
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	@SuppressLint("WrongConstant")
	LayoutInflater inflater;
	int columnWidth;
	private ArrayList<String> items;

	/**
	 * Constructor
	 */
	public GalleryAdapter(Context context, ArrayList<String> items) {

		this.context = context;
		this.items = items;

	}

	/**
	 * Getting count
	 */
	@Override
	public int getCount() {

		return this.items.size();
	}

	/**
	 * Getting item
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Getting item id
	 */
	@Override
	public long getItemId(int position) {
		// The id of an item is its position in items.
		return position;
	}

	/**
	 * Getting item view
	 */
	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			inflater.inflate(R.layout.row_gallery, null);

		}

		// Example: on a screen 1080 pixels wide, columnWidth is 360 and each cell is set to 345 by
		// 345.
		columnWidth = context.getResources().getDisplayMetrics().widthPixels / 3;

		AbsListView.LayoutParams lp = null;

		View cellView = inflater.inflate(R.layout.row_gallery, null);
		lp = new AbsListView.LayoutParams(columnWidth - 15, columnWidth - 15);
		cellView.setLayoutParams(lp);

		ImageView ivSelected = (ImageView) cellView
				.findViewById(R.id.ivSelected);
		ImageView thumb = (ImageView) cellView.findViewById(R.id.imageView);

		av.c_2.b(context).a(items.get(position))
				.a(thumb);

		for (int i = 0; i < SelectionState.selectedPositions.size(); i++) {
			// selectedPositions stores positions as strings, so each one is parsed here; a
			// non-numeric entry makes parseInt throw NumberFormatException.
			if (Integer.parseInt(SelectionState.selectedPositions.get(i)) == position) {
				ivSelected.setVisibility(View.VISIBLE);
			}
		}

		return cellView;
	}

}
