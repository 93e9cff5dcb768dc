/*
 * Load-more list view that snaps so a whole row sits at the top once scrolling stops. It listens
 * to its own scroll events and skips the snap while a load-more pull is in progress, reading
 * pullDistance from LoadMoreListView.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class ShelveListView extends LoadMoreListView implements AbsListView.OnScrollListener {

    public ShelveListView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    public ShelveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public ShelveListView(Context context) {
        super(context);
        setupView();
    }

    /**
     * Registers the snap listener and clears the selector highlight.
     */
    private void setupView() {
        setOnScrollListener(this);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * No per-frame work is done; snapping happens only on state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // snap to a whole row once scrolling stops
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && pullDistance <= 0) {
            View v = view.getChildAt(0);
            int top = v.getTop();
            int bottom = v.getBottom();
            // A negative sum means the top row is more than half scrolled off, e.g. top -70 and
            // bottom 50 for a 120 px row. In that case the next row is selected.
            if (top + bottom < 0) {
                int currentFirstVisibleItem = view.getPositionForView(view.getChildAt(0)) + 1;
                view.setSelection(currentFirstVisibleItem);
            }
            else {
                int currentFirstVisibleItem = view.getPositionForView(view.getChildAt(0));
                // When the first visible row is the second-to-last item, the snap moves on to the
                // last one.
                if (currentFirstVisibleItem == getCount() - 2) {
                    currentFirstVisibleItem++;
                }
                view.setSelection(currentFirstVisibleItem);
            }
        }
    }

}
