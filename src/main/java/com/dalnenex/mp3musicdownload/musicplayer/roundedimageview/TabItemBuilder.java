package com.dalnenex.mp3musicdownload.musicplayer.roundedimageview;

import android.graphics.drawable.Drawable;

/**
 * Builds a TabItem from its icon and title, then its text colours.
 */
public class TabItemBuilder extends TabItem {

    /**
     * Both text colours stay 0, a fully transparent colour, until the with methods set them; those
     * return this for chaining.
     */
    public TabItemBuilder(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public TabItemBuilder withSelectedTextColor(int color) {
        this.selectedTextColor = color;
        return this;
    }

    public TabItemBuilder withTextColor(int color) {
        this.textColor = color;
        return this;
    }
}
