/*
 * Draws itself from isOn and its current size on each pass. State changes only through
 * setOnTouchEvent, which flips the flag, redraws and then calls the listener if one is set.
 */
package com.ralvano.agency.customview.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralvano.agency.customview.toggle.model.ToggleableView;

/**
 * Switch drawn as a rounded track with a thumb and a BẬT/TẮT label. It does not toggle on touch: the screen calls setOnTouchEvent() once the user is allowed to change it.
 */
public class LabeledSwitch extends ToggleableView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchEvent() {
        setOn(!isOn);
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 64 by 28 dp; at density 2 that is 128 by 56 px, which resolveSize keeps unless
        // the parent gives an exact or smaller size.
        setMeasuredDimension(resolveSize((int) (64 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height, so the track ends are semicircles. At 128 by 56, r is 28
        // and the thumb of radius 22.4 is centred at x 28 when off and x 100 when on.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(isOn ? Color.parseColor("#2E7D32") : Color.GRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? w - r : r, r, r * 0.8f, paint);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label sits in the half away from the thumb: at 128 by 56 it is centred at x 36 when
        // on and x 92 when off, with the baseline 0.14h below the middle.
        canvas.drawText(isOn ? "BẬT" : "TẮT", isOn ? (w - h) / 2 : h + (w - h) / 2, r + h * 0.14f, paint);
    }
}
