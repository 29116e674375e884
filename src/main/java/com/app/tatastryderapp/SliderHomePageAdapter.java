/*
 * Home page image slider adapter; all its behaviour comes from custompager.
 */
package com.app.tatastryderapp;

import android.content.Context;

public class SliderHomePageAdapter extends custompager {

    public SliderHomePageAdapter(Context context, int[] images) {
        super(context, images);
    }
}
