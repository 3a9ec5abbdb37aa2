// Stand-in for the sliding-up panel layout (com.sothree.slidinguppanel) used by MainActivity.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** First child is the main content (fills the layout), second child is the panel. */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int stripHeight;
    private PanelState state = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stripHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
    }

    public void a(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // Null is ignored here, where the library throws for null or DRAGGING; DRAGGING is
        // accepted and laid out like EXPANDED.
        if (newState == null || newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = panel();
        // The panel jumps without animation: each listener gets one slide call at offset 0 or 1,
        // then the state change, and ANCHORED reports 1 rather than the anchor point.
        float offset = (newState == PanelState.COLLAPSED || newState == PanelState.HIDDEN) ? 0f : 1f;
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel, offset);
            listener.onPanelStateChanged(panel, previous, newState);
        }
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == panel()) {
            // A tap on the collapsed strip that no child takes opens the panel.
            child.setOnClickListener(v -> {
                if (state == PanelState.COLLAPSED) {
                    setPanelState(PanelState.EXPANDED);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, height);
        }
        View panel = panel();
        if (panel != null) {
            int top;
            if (state == PanelState.COLLAPSED) {
                top = height - stripHeight;
            } else if (state == PanelState.HIDDEN) {
                top = height;
            } else {
                top = 0;
            }
            panel.layout(0, top, width, top + height);
        }
    }
}
