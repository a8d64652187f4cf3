/*
 * Lets the overscroll library decorate a NestedScrollView by reporting the view and whether it
 * sits at its top or bottom edge.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.widget;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

public class NestedScrollViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final NestedScrollView mView;

    public NestedScrollViewOverScrollDecorAdapter(NestedScrollView view) {
        mView = view;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        // canScrollVertically(-1) is false when no content lies above, for example at scrollY 0,
        // so overscroll at the start may begin.
        return !mView.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !mView.canScrollVertically(1);
    }
}
