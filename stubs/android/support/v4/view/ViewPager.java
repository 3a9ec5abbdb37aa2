// Stand-in for the support library's ViewPager: all pages are children at once, only the current
// one is visible; page changes are reported to the listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        currentItem = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.instantiateItem(this, i);
        }
        showCurrentItem();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Every page is always kept, so the limit has no effect. */
    public void setOffscreenPageLimit(int limit) {
    }

    /** An index past the end selects the last page. */
    public void setCurrentItem(int item) {
        // A negative index is not raised to 0 here, unlike the support library's ViewPager, which
        // clamps it to the first page; here it hides every page.
        int page = Math.min(item, adapter.getCount() - 1);
        if (page == currentItem) {
            return;
        }
        currentItem = page;
        showCurrentItem();
        for (OnPageChangeListener listener : listeners) {
            listener.onPageScrolled(page, 0f, 0);
            listener.b(page);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** addOnPageChangeListener. */
    public void a(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showCurrentItem() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** onPageSelected. */
        void b(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void b(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
