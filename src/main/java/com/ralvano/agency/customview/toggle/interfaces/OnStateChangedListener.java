/*
 * Receives a view and the integer index of its new state.
 */
package com.ralvano.agency.customview.toggle.interfaces;

import android.view.View;

public interface OnStateChangedListener {
    void onStateChanged(View view, int index);
}
