package com.app.tatastryderapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills one grid cell per ImageItem. The image carries the product id as its tag, the category
 * label the category and the new label the isNew value, which the click handlers read back.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {
    private int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ImageItem item = getItem(position);

        ImageView image = (ImageView) row.findViewById(R.id.image);
        image.setImageResource(item.image);
        image.setTag(item.id);

        ((TextView) row.findViewById(R.id.textTitle)).setText(item.title);
        ((TextView) row.findViewById(R.id.textPrice)).setText(item.price);

        TextView category = (TextView) row.findViewById(R.id.textCat);
        category.setText(item.category);
        category.setTag(item.category);

        TextView isNew = (TextView) row.findViewById(R.id.textIsNew);
        isNew.setText("1".equals(item.isNew) ? "NEW" : "");
        isNew.setTag(item.isNew);
        return row;
    }
}
