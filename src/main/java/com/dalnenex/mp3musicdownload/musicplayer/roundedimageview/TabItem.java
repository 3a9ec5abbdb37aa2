package com.dalnenex.mp3musicdownload.musicplayer.roundedimageview;

import android.graphics.drawable.Drawable;

/**
 * One drawer row: icon, title, the text colours for the checked and the other rows, and whether
 * it is checked.
 */
public class TabItem {
    /**
     * These fields are package-private so TabItemBuilder sets them and TabAdapter reads them
     * directly.
     */
    Drawable icon;
    String title;
    int selectedTextColor;
    int textColor;
    boolean checked;

    /**
     * Returns this for chaining.
     */
    public TabItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
