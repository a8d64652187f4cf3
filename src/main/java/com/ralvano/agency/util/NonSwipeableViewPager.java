/*
 * Both touch hooks return false, so touches still reach child views but never start a drag;
 * setCurrentItem is the only way to change page.
 */
package com.ralvano.agency.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that changes page only from code (the tabs), never by a swipe.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets taps on controls inside a page go through instead of being
        // claimed for a swipe.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unconsumed touches fall through to the parent.
        return false;
    }
}
