/*
 * List view with the same pull-to-load-more detection as the grid. An upward drag with the last
 * row visible builds up pullDistance. When the gesture ends past the threshold, the listener
 * receives the current item count.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lorrovia.poetry.activity.LoadMoreListener;

public class LoadMoreListView extends ListView {

    private float touchStartY = -1;
    /**
     * Protected so ShelveListView can skip its row snapping while a pull is in progress.
     */
    protected int pullDistance = -1;
    private LoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public LoadMoreListView(Context context) {
        super(context);
        setupView(context);
    }

    private void resetPullDistance() {
        pullDistance = 0;
    }

    private void accumulatePull(float touchY) {
        // Scales the drag by 1.83 with truncation; e.g. a 30 px upward move adds 16.
        pullDistance += (int) (touchY / 1.83f);
    }

    private void setupView(Context context) {
        setVerticalFadingEdgeEnabled(false);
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
                final float diff = ev.getRawY() - touchStartY;
                touchStartY = ev.getRawY();
                // Keeps accumulating after the pull has begun, so a downward move subtracts and
                // can bring it back to zero or below.
                if (pullDistance > 0 || ((getLastVisiblePosition() == getCount() - 1) && diff < 0)) {
                    accumulatePull(-diff);
                }
                break;
            default:
                // Only a gesture that ends with the last row visible is checked and cleared;
                // otherwise the pull carries over to the next gesture.
                if (getLastVisiblePosition() == getCount() - 1) {
                    // A scaled pull above 50, roughly 93 px of upward drag, triggers loading.
                    if (pullDistance > 50) {
                        notifyLoadMore();
                    }
                    resetPullDistance();
                }
                break;
        }
        // Every event still reaches ListView for normal scrolling.
        return super.dispatchTouchEvent(ev);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

}
