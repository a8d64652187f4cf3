/*
 * Horizontally scrolling container whose only added contract is TabProvider: a screen builds the
 * view for a tab position, and the adapter argument may be null.
 */
package com.ralvano.agency.customview.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Scrollable tab strip; screens supply each tab's view through TabProvider.
 */
public class SmartTabLayout extends HorizontalScrollView {

    public interface TabProvider {
        View createTabView(@NonNull ViewGroup container, int position, @Nullable PagerAdapter adapter);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
