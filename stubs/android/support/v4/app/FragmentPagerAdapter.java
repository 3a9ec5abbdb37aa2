// Stand-in for the support library's FragmentPagerAdapter: each page is a fragment whose view the
// fragment manager adds to the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs on every instantiation; the library reuses stored fragments.
        Fragment fragment = getItem(position);
        manager.append(container, fragment);
        return fragment;
    }
}
