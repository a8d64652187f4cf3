/*
 * TextView that gives touch feedback by scaling. On press it animates X and Y scale together to
 * 0.95 over 50 ms, and on release it animates them back to 1.0 over 90 ms. Only dispatchTouchEvent
 * is overridden, and every event still reaches TextView's own handling, so clicks and text
 * behaviour are unchanged.
 */
package com.ralvano.agency.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView that shrinks slightly while pressed and scales back on release.
 */

public class TextviewViewPress extends TextView {

    public TextviewViewPress(Context context) {
        super(context);
    }

    public TextviewViewPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextviewViewPress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A scale of 0.95 shrinks the view by 5 percent, so a view 200 px wide draws 190
                // px wide; with one value, ofFloat animates from the current scale.
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", 0.95f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", 0.95f);
                scaleDownX.setDuration(50);
                scaleDownY.setDuration(50);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleDownX).with(scaleDownY);
                scaleDown.start();

                // DOWN reaches the TextView's own press handling and is consumed.
                super.dispatchTouchEvent(event);
                return true;

            case MotionEvent.ACTION_UP:
                // The restore animation starts first, then break sends UP on to TextView below, so
                // its click handling still runs.
                ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                scaleDownX2.setDuration(90);
                scaleDownY2.setDuration(90);

                AnimatorSet scaleDown2 = new AnimatorSet();
                scaleDown2.play(scaleDownX2).with(scaleDownY2);
                scaleDown2.start();
                break;
        }
        // Every other event reaches the TextView unchanged.
        return super.dispatchTouchEvent(event);

    }

}
