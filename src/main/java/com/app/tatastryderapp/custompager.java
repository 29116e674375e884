/*
 * Builds one ImageView page per entry of images. A page is created when the pager asks for it and
 * removed when the pager lets it go.
 */
package com.app.tatastryderapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A ViewPager adapter with one image page per drawable id.
 */
public class custompager extends PagerAdapter {
    Context context;
    int[] images;

    public custompager(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count is fixed by the array passed to the constructor.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Adjusting bounds keeps the drawable's aspect ratio when the view is sized.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
