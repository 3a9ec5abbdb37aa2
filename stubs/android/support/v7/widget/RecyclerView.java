// Stand-in for the support library's RecyclerView: creates and binds one row per adapter item as
// direct children in adapter order, lays them out in lines (and grid cells) along the layout
// manager's axis, and scrolls along that axis when the rows do not fit.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private int contentLength;
    private int pendingPosition = -1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        // A null adapter throws here, unlike the support library's RecyclerView, where
        // setAdapter(null) clears the list.
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    /** Sizes never depend on the content here, so the hint is not needed. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** scrollToPosition: scrolls just enough to show the row; waits for layout if needed. */
    public void b(int position) {
        pendingPosition = position;
        View row = getChildAt(position);
        if (row != null && row.isLaidOut()) {
            showPendingRow();
        }
    }

    /** smoothScrollToPosition, done without animation. */
    public void d(int position) {
        b(position);
    }

    void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.createRow(this, i).itemView);
        }
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.orientation == LinearLayoutManager.VERTICAL;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    private int viewportLength() {
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int span = spanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.getMode(crossSpec));
        int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineStart = 0;
        int lineLength = 0;
        int crossLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginsX = lp.leftMargin + lp.rightMargin;
            int marginsY = lp.topMargin + lp.bottomMargin;
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, marginsX, lp.width),
                        getChildMeasureSpec(freeSpec, marginsY, lp.height));
            } else {
                child.measure(getChildMeasureSpec(freeSpec, marginsX, lp.width),
                        getChildMeasureSpec(cellSpec, marginsY, lp.height));
            }
            int along = vertical ? child.getMeasuredHeight() + marginsY : child.getMeasuredWidth() + marginsX;
            int across = vertical ? child.getMeasuredWidth() + marginsX : child.getMeasuredHeight() + marginsY;
            if (i % span == 0) {
                lineStart += lineLength;
                lineLength = 0;
            }
            lineLength = Math.max(lineLength, along);
            crossLength = Math.max(crossLength, (i % span) * cell + across);
        }
        contentLength = lineStart + lineLength;
        int width = (vertical ? crossLength : contentLength) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? contentLength : crossLength) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int span = spanCount();
        int cell = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / span;
        int lineStart = 0;
        int lineLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (i % span == 0) {
                lineStart += lineLength;
                lineLength = 0;
            }
            int across = (i % span) * cell;
            int x = getPaddingLeft() + lp.leftMargin + (vertical ? across : lineStart);
            int y = getPaddingTop() + lp.topMargin + (vertical ? lineStart : across);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            lineLength = Math.max(lineLength, vertical
                    ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        scrollTo(getScrollX(), getScrollY());
        if (pendingPosition >= 0) {
            showPendingRow();
        }
    }

    private void showPendingRow() {
        View row = getChildAt(pendingPosition);
        pendingPosition = -1;
        if (row == null) {
            return;
        }
        MarginLayoutParams lp = (MarginLayoutParams) row.getLayoutParams();
        int scroll = vertical() ? getScrollY() : getScrollX();
        int start = vertical() ? row.getTop() - lp.topMargin - getPaddingTop()
                : row.getLeft() - lp.leftMargin - getPaddingLeft();
        int end = vertical() ? row.getBottom() + lp.bottomMargin - getPaddingTop()
                : row.getRight() + lp.rightMargin - getPaddingLeft();
        if (start < scroll) {
            scroll = start;
        } else if (end > scroll + viewportLength()) {
            scroll = end - viewportLength();
        }
        if (vertical()) {
            scrollTo(0, scroll);
        } else {
            scrollTo(scroll, 0);
        }
    }

    /** Scrolls only along the list's axis, within the content. */
    @Override
    public void scrollTo(int x, int y) {
        // This scrollTo moves the list, clamped from 0 to content length minus viewport, whereas
        // the support library's RecyclerView ignores scrollTo and only logs a warning.
        int max = Math.max(0, contentLength - viewportLength());
        if (vertical()) {
            super.scrollTo(0, Math.max(0, Math.min(y, max)));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, max)), 0);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** notifyDataSetChanged. */
        public void c() {
            notifyDataSetChanged();
        }

        /** Recreates and rebinds every row. */
        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                // The rows change at once here, while the support library's RecyclerView only
                // requests a layout and updates its children on the next layout pass.
                recyclerView.rebuild();
            }
        }

        VH createRow(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    /** Holds the list's orientation and the number of cells across it. */
    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
        int spanCount = 1;
    }
}
