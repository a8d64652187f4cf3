/*
 * Single callback shared by every CommonUtils button dialog.
 */
package com.ralvano.agency.util;

// type is AppConstants.YES, NO or PASSED by the button pressed.
public interface ConfirmDialogCallback {
    void ConfirmDialogCallback(int type);
}
