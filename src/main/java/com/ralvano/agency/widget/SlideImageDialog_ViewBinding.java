/*
 * Binds SlideImageDialog's views into its fields and routes the close button's clicks to
 * clickClose, then undoes this in unbind. The constructor fails if any of the three ids is missing
 * or has the wrong view type.
 */
package com.ralvano.agency.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.agency.R;
import com.ralvano.agency.util.slidedatetimepicker.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class SlideImageDialog_ViewBinding implements Unbinder {
    private SlideImageDialog target;

    private View ivMappingCloseView;

    @UiThread
    public SlideImageDialog_ViewBinding(final SlideImageDialog target, View source) {
        this.target = target;

        View view;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
        target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.ivMappingClose, "method 'clickClose'");
        ivMappingCloseView = view;
        // The debouncing listener drops rapid repeat clicks, so dismiss is not requested twice
        // from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SlideImageDialog target = this.target;
        // Clearing target makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.tl = null;

        // Removing the listener stops the view holding a reference to the dialog after unbinding.
        ivMappingCloseView.setOnClickListener(null);
        ivMappingCloseView = null;
    }
}
