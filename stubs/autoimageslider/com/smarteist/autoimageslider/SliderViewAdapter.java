// Stand-in for the Android Image Slider library (com.smarteist.autoimageslider): the adapter a SliderView shows.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter {

    private Runnable observer;

    public abstract int getCount();

    /**
     * Stands where the library uses onCreateViewHolder and onBindViewHolder.
     */
    public abstract View getView(ViewGroup parent, int position);

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
