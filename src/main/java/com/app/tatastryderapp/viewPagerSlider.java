/*
 * ViewPager that takes its height from its first child. onMeasure measures every child with the
 * pager's own specs and records each child's height in child order. It then sizes itself from
 * child 0, and getHeightAt returns a recorded height by index.
 */
package com.app.tatastryderapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Vector;

public class viewPagerSlider extends ViewPager {
    // keep a reference of all the heights of children
    private Vector<Integer> heights = new Vector<Integer>();

    public viewPagerSlider(Context context) {
        super(context);
    }

    public viewPagerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth holds the width reused below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight;
        int childCount = this.getChildCount();
        View child;
        this.heights.clear();
        for (int index = 0; index < childCount; index++) {
            child = this.getChildAt(index);
            if (child != null) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
                measureHeight = this.measureHeight(
                        heightMeasureSpec, child);
                // Each measure pass records the heights afresh, one per child.
                this.heights.add(measureHeight);
            }
        }
        this.setMeasuredDimension(
                this.getMeasuredWidth(),
                this.measureHeight(heightMeasureSpec, this.getChildAt(0)));

    }

    /**
     * EXACTLY uses the spec size. AT_MOST caps the child's height, e.g. a 600 px child under a 500
     * px limit gives 500. UNSPECIFIED takes the child's height, and a null child gives 0.
     */
    private int measureHeight(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int measuredHeight = 0;
            if (child != null) {
                measuredHeight = child.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(measuredHeight, specSize);
            } else {
                result = measuredHeight;
            }
        }
        return result;
    }

    public int getHeightAt(int position) {
        // The index counts recorded children; Vector.get throws for an index past the last one.
        return this.heights.get(position);
    }

}
