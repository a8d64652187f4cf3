/*
 * Carries one MotionEvent in a public field, stored unchanged by the constructor.
 */
package com.ralvano.agency.base;

import android.view.MotionEvent;

public class CheckKeyboardEvent {
    public MotionEvent ev;

    public CheckKeyboardEvent(MotionEvent ev) {
        this.ev = ev;
    }
}
