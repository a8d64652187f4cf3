/*
 * Receives the pressed button's code and the trimmed OTP text.
 */
package com.ralvano.agency.util;

public interface ConfirmOTPCallback {
    void ConfirmDialogCallback(int type, String otp);
}
