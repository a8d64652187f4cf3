/*
 * Told which ToggleableView switched and whether it is now on.
 */
package com.ralvano.agency.customview.toggle.interfaces;

import com.ralvano.agency.customview.toggle.model.ToggleableView;

public interface OnToggledListener {
    void onSwitched(ToggleableView view, boolean isOn);
}
