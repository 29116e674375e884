/*
 * Measures home's slider at a fixed width of 360 under three height specs. An exact 300 gives 300,
 * and an at-most 100 caps the first banner's 150 to 100. With no constraint the slider takes the
 * banner's own 150.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerSliderTest {

    @Test
    public void heightFollowsTheFirstPageWithinTheSpec() {
        // Home's slider, whose first banner is 360 by 150.
        viewPagerSlider slider = start(MainActivity.class).findViewById(R.id.viewPager);
        int width = MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY);
        slider.measure(width, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(300, slider.getMeasuredHeight());
        // 150 is more than the 100 allowed, so the measured height is clipped to the limit.
        slider.measure(width, MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(100, slider.getMeasuredHeight());
        // UNSPECIFIED sets no bound, so the height comes from the first page alone.
        slider.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(150, slider.getMeasuredHeight());
    }
}
