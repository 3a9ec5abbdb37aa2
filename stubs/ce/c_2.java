// Stand-in for the navigation-drawer builder (obfuscated ce.c_2) used by MainActivity.
package ce;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class c_2 {
    private final Activity activity;
    private Toolbar toolbar;
    private boolean toolbarToggle;      // a(boolean): the toolbar's navigation button opens the drawer
    private int layoutRes;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public c_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** A window setting that a plain drawer does not need. */
    public c_2 b(boolean translucentStatus) {
        return this;
    }

    public c_2 a(boolean toolbarToggle) {
        this.toolbarToggle = toolbarToggle;
        return this;
    }

    /** The drawer keeps no state to restore. */
    public c_2 a(Bundle savedState) {
        return this;
    }

    public c_2 a(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** Adds the menu over the left part of the activity's content frame, hidden until opened. */
    public b_2 a() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int width = Math.min((int) (280 * density), screenWidth * 4 / 5);

        FrameLayout shade = new FrameLayout(activity);
        shade.setBackgroundColor(0x66000000);
        shade.setVisibility(View.GONE);

        FrameLayout menu = new FrameLayout(activity);
        menu.setClickable(true);
        activity.getLayoutInflater().inflate(layoutRes, menu, true);
        shade.addView(menu, new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        content.addView(shade, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final b_2 drawer = new b_2(shade);
        shade.setOnClickListener(v -> drawer.a());
        if (toolbar != null && toolbarToggle) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            toolbar.setNavigationOnClickListener(v -> drawer.open());
        }
        return drawer;
    }
}
