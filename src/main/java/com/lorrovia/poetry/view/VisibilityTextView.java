/*
 * Scroll view around one internally created text view that tells a listener, on each draw, whether
 * the text is taller than the view. The listener receives VISIBLE when line count times line
 * height exceeds the view height, and GONE otherwise.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class VisibilityTextView extends ScrollView {

    private TextView textView;
    private VisibilityListener visibilityListener;

    public VisibilityTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public VisibilityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VisibilityTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        textView = new TextView(getContext());
        // The size is in scaled pixels, the TextView default unit.
        textView.setTextSize(18.0f);
        // A ScrollView holds one direct child, so this text view is its only content.
        addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateVisibility() {
        if (visibilityListener != null) {
            int visibility;
            // Example: 12 lines of 30 px give 360, so a 300 px tall view reports VISIBLE and a 400
            // px view reports GONE.
            if (textView.getLineCount() * textView.getLineHeight() > getHeight()) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.GONE;
            }
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw, so the listener can receive the same value many times.
        updateVisibility();
    }


    /**
     * Both setters forward to the inner text view; the next draw then reports the new visibility.
     */
    public void setText(int resid) {
        textView.setText(resid);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

}
