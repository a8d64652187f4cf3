/*
 * Feeds the image slider from a list of SliderItem. Each page is a new centre-cropped ImageView
 * showing the item's drawable, with the description as its content description.
 */
package com.ralvano.agency.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvano.agency.model.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home slider, each showing its item's drawable.
 */
public class SliderAdapter extends SliderViewAdapter {

    private final Context context;
    private List<SliderItem> items = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // Keeps the caller's list itself, so later edits by either side, deleteItem included, are
        // shared.
        items = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // position must be below getCount(), or the list throws IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    public CharSequence getPageTitle(int position) {
        return items.get(position).getDescription();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        // No view reuse: every call creates a fresh ImageView.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(items.get(position).getImageResource());
        image.setContentDescription(items.get(position).getDescription());
        return image;
    }
}
