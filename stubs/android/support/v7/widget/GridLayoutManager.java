// Stand-in for the support library's GridLayoutManager: a list with spanCount equal cells across.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Unlike the library, a spanCount below one is not rejected here.
        this.spanCount = spanCount;
    }
}
