/*
 * A pinch scales the view itself rather than its drawable. Every touch goes to a
 * ScaleGestureDetector, and its listener multiplies the current view scale by the gesture's
 * factor.
 */
package com.ralvano.agency.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView the user can zoom with two fingers (1x to 4x).
 */
public class ZoomableImageView extends AppCompatImageView {

    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Reading getScaleX each time makes the steps compound. Example: at 3.5 a factor
                // of 1.5 gives 5.25, clamped to 4; at 2 a factor of 0.2 gives 0.4, clamped to 1.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims ACTION_DOWN, without which the later pointer events a pinch needs
        // would not reach this view.
        return true;
    }
}
