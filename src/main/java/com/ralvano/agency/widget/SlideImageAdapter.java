/*
 * The constructor sets exactly one source; getCount and instantiateItem use paths whenever it is
 * non-null. Each page is a new ImageView, added to the container and returned as its own key. That
 * is why isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.ralvano.agency.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvano.agency.util.GlideApp;

import java.util.List;

/**
 * Pages of SlideImageDialog: images given as paths/URLs or as drawable ids.
 */
public class SlideImageAdapter extends PagerAdapter {

    private final Context context;
    private List<String> paths;
    private int[] images;

    public SlideImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public SlideImageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return paths != null ? paths.size() : images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // Keeps the image's aspect ratio when the view's size adapts to it.
        image.setAdjustViewBounds(true);
        if (paths != null) {
            GlideApp.with(context).load(paths.get(position)).into(image);
        } else {
            image.setImageResource(images[position]);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
