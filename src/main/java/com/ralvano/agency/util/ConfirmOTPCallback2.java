/*
 * Hands back the code, trimmed OTP, dialog, field and OK button so the receiver can flag errors in
 * place.
 */
package com.ralvano.agency.util;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

// The OK press leaves the dialog open; the receiver dismisses it when done.
public interface ConfirmOTPCallback2 {
    void ConfirmDialogCallback(int type, String otp, AlertDialog dialog, TextInputEditText edtOTP, TextView tvOk);
}
