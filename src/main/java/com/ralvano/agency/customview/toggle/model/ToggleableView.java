/*
 * Holds an on/off flag and an optional listener for subclasses. setOn only stores the value and
 * redraws; it never calls the listener, so reporting changes is up to the subclass.
 */
package com.ralvano.agency.customview.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvano.agency.customview.toggle.interfaces.OnToggledListener;

/**
 * A view with an on/off state that reports changes to its OnToggledListener.
 */
public abstract class ToggleableView extends View {

    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
