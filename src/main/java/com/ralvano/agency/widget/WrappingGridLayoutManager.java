/*
 * Passes the context and column count straight to GridLayoutManager, which places items in
 * spanCount columns, vertically by default.
 */
package com.ralvano.agency.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid whose RecyclerView wraps all its rows (used for non-scrolling grids in a scrolling filter).
 */
public class WrappingGridLayoutManager extends GridLayoutManager {

    public WrappingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
