/*
 * Grid adapter that shows one image per path, with each cell sized to a third of the screen in
 * each dimension, less a margin. Each path is read as relative to the app's assets and passed with
 * the cell's image view to av.c_2.
 */
package com.dalnenex.mp3musicdownload;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ThemeImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imagePaths;
    int itemHeight;
    int itemWidth;

    /**
     * Ids and items are constant placeholders, so callers must work from positions and imagePaths.
     */
    public long getItemId(int i) {
        return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public ThemeImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Computed once from the display metrics at construction; the integer division drops any
        // remainder.
        this.itemWidth = width / 3;
        this.itemHeight = height / 3;
    }

    public int getCount() {
        return this.imagePaths.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            layoutInflater.inflate(R.layout.thme_row_image, null);
        }
        // Every call inflates a fresh cell, so convertView is never reused or returned.
        View cellView = layoutInflater.inflate(R.layout.thme_row_image, null);
        // On a 1080 x 1920 display, cells are 360 x 640 before the margins and 335 x 570 after.
        cellView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth - 25, this.itemHeight - 70));
        av.c_2.b(this.context).a(Uri.parse("file:///android_asset/" + this.imagePaths.get(position))).a((ImageView) cellView.findViewById(R.id.themeSelectItem));
        return cellView;
    }
}
