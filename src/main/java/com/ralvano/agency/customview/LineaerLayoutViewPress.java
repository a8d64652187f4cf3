package com.ralvano.agency.customview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that shrinks slightly while pressed and scales back on release.
 */

public class LineaerLayoutViewPress extends LinearLayout {

    public LineaerLayoutViewPress(Context context) {
        super(context);
    }

    public LineaerLayoutViewPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineaerLayoutViewPress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction() is not masked, so multi-touch pointer events fall through unanimated.
        switch (event.getAction()) {
            // Shrinks to 95% over 50 ms when the finger goes down.
            case MotionEvent.ACTION_DOWN:
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", 0.95f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", 0.95f);
                scaleDownX.setDuration(50);
                scaleDownY.setDuration(50);

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.play(scaleDownX).with(scaleDownY);
                scaleDown.start();

                // DOWN also passes to the normal dispatch so children and this layout see the
                // press; it is still consumed so this layout receives the rest of the gesture.
                super.dispatchTouchEvent(event);
                return true;

            // Returns to full size over 90 ms. ACTION_CANCEL is not handled, so a cancelled
            // gesture leaves the view at 95%.
            case MotionEvent.ACTION_UP:
                ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
                ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
                scaleDownX2.setDuration(90);
                scaleDownY2.setDuration(90);

                AnimatorSet scaleDown2 = new AnimatorSet();
                scaleDown2.play(scaleDownX2).with(scaleDownY2);
                scaleDown2.start();
                break;
        }
        // UP and all other events still pass to the normal dispatch.
        return super.dispatchTouchEvent(event);

    }

}
