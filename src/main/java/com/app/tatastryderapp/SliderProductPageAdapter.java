/*
 * Product page image slider adapter; all of its behaviour comes from custompager.
 */
package com.app.tatastryderapp;

import android.content.Context;

public class SliderProductPageAdapter extends custompager {

    public SliderProductPageAdapter(Context context, int[] images) {
        super(context, images);
    }
}
