// Stand-in for the support library's PagerAdapter: page count, page titles, and adding a page's
// view to the pager.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Adds the view of page position as the next child of container. */
    public abstract Object instantiateItem(ViewGroup container, int position);
}
