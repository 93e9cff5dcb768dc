/*
 * Frame layout that sets aside its parent's constraints and sizes itself to a fixed share of the
 * screen: 5/8 of its width and 7/9 of its height.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

public class WeightFrameLayout extends FrameLayout {

    public WeightFrameLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Integer math truncates, e.g. a 1080x1920 screen gives 675 by 1493.
        int width = displayMetrics.widthPixels * 5 / 8;
        int height = displayMetrics.heightPixels * 7 / 9;
        // EXACTLY forces these sizes regardless of the incoming measure specs.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
