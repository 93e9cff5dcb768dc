/*
 * Relative layout that shrinks its measured size to its background image when that image is
 * smaller than the screen in both dimensions.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BkgRelativeLayout extends RelativeLayout {

    public BkgRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BkgRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first, so the layout keeps the parent-given size whenever the
        // background check below does not apply.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 800 by 480 serves as the screen size if the display metrics cannot be read.
        int width = 800;
        int height = 480;
        try {
            width = this.getResources().getDisplayMetrics().widthPixels;
            height = this.getResources().getDisplayMetrics().heightPixels;
        }
        catch (Exception e) {
        }
        if (getBackground() != null) {
            int orgwidth = getBackground().getIntrinsicWidth();
            int orgheight = getBackground().getIntrinsicHeight();
            // Example: on a 1080x1920 screen, a 600x400 background remeasures with AT_MOST 600 and
            // 400, capping the layout at the image size. A 1200-wide image keeps the first
            // measurement.
            if (orgwidth > 0 && orgheight > 0 && orgwidth < width && orgheight < height) {
                int viewWidth = MeasureSpec.makeMeasureSpec(orgwidth, MeasureSpec.AT_MOST);
                int viewHeight = MeasureSpec.makeMeasureSpec(orgheight, MeasureSpec.AT_MOST);
                super.onMeasure(viewWidth, viewHeight);
            }
        }
    }
}
