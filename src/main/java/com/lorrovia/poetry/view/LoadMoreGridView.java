/*
 * Grid view that detects an upward drag past its last item and asks a listener to load more.
 * dispatchTouchEvent keeps the previous raw y in touchStartY and builds up pullDistance while the
 * last item is visible. When the gesture ends with enough pull, it passes the current item count
 * to the listener and resets the pull.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.lorrovia.poetry.activity.LoadMoreListener;

public class LoadMoreGridView extends GridView {

    /**
     * Stays -1 until the first ACTION_DOWN records the raw y.
     */
    private float touchStartY = -1;
    /**
     * Starts at -1, so the first pull adds onto -1. It becomes 0 once a gesture ends with the last
     * item visible.
     */
    private int pullDistance = -1;
    private LoadMoreListener loadMoreListener;

    public LoadMoreGridView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public LoadMoreGridView(Context context) {
        super(context);
        setupView(context);
    }

    private void resetPullDistance() {
        pullDistance = 0;
    }

    private void accumulatePull(float touchY) {
        // Scales finger travel down by 1.83, truncating each step; e.g. a 100 px upward move adds
        // 54.
        pullDistance += (int) (touchY / 1.83f);
    }

    private void setupView(Context context) {
        setVerticalFadingEdgeEnabled(false);
        // A transparent selector hides the default press highlight on grid cells.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(getCount());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // diff is the movement since the previous event; a negative value means the finger
                // moved up.
                final float diff = ev.getRawY() - touchStartY;
                touchStartY = ev.getRawY();
                // Once a pull has begun it keeps accumulating, so moving back down subtracts from
                // it.
                if (pullDistance > 0 || ((getLastVisiblePosition() == getCount() - 1) && diff < 0)) {
                    accumulatePull(-diff);
                }
                break;
            default:
                // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture. The pull
                // is checked and cleared only while the last item is visible.
                if (getLastVisiblePosition() == getCount() - 1) {
                    // The grid needs a scaled pull of at least 121, about 222 px of upward drag,
                    // against 50 in the list view.
                    if (pullDistance > 120) {
                        notifyLoadMore();
                    }
                    resetPullDistance();
                }
                break;
        }
        // Every event is passed on, so normal scrolling and item clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

}
