/*
 * Builds a header in code, stacking four children: a full-size centre-cropped image, a back button
 * at the top end, a title at the top start and a TabLayout along the bottom. The setters return
 * this so calls can chain. with must supply the activity before the back button is tapped.
 * setImageArray must come before setupWithViewPager, which shows the pager's current page at once.
 * After that, showPage runs from the b callback of the listener handed to viewPager.a.
 */
package com.dalnenex.mp3musicdownload.musicplayer.roundedimageview;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Page header: an image with a title and a back button over it, and the tab strip at its foot.
 * The header shows the current page's image and the strip its colour.
 */
public class CoordinatorTabLayout extends FrameLayout {
    /**
     * These are static, so the image and tab strip of the most recently built header can be
     * reached from anywhere, and building another header replaces them.
     */
    public static ImageView imageView;
    public static TabLayout tabLayout;
    private TextView titleView;
    private ImageView backButton;
    private Activity activity;
    private int[] images;
    private int[] colors;

    public CoordinatorTabLayout(Context context) {
        this(context, null);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first so it lies beneath the later children, because FrameLayout draws its
        // children in the order they were added.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        // Hidden until setBackEnabled(true) is called.
        backButton.setVisibility(View.GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public CoordinatorTabLayout with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CoordinatorTabLayout setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The back button hands a tap on to the activity's own Back.
     */
    public CoordinatorTabLayout setBackEnabled(Boolean enabled) {
        backButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is disabled. It needs activity from with,
        // because the tap calls activity.onBackPressed directly.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return this;
    }

    /**
     * images holds drawable ids and colors colour ids, one each a page.
     */
    public CoordinatorTabLayout setImageArray(int[] images, int[] colors) {
        this.images = images;
        this.colors = colors;
        return this;
    }

    public CoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        // Shown at once for the current item, since after this showPage runs only from b.
        showPage(viewPager.getCurrentItem());
        viewPager.a(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void b(int position) {
                showPage(position);
            }
        });
        return this;
    }

    private void showPage(int position) {
        // position indexes both arrays, so each needs an id for every page: with 4 pages, images
        // and colors each need at least 4 entries. The image is set as the view's background, not
        // its source.
        imageView.setBackgroundResource(images[position]);
        tabLayout.setBackgroundResource(colors[position]);
    }
}
