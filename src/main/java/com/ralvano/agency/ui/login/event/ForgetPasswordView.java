/*
 * Callbacks the forget-password presenter makes on its view: go back, go onward, and report the
 * OTP request and account reset results.
 */
package com.ralvano.agency.ui.login.event;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;

public interface ForgetPasswordView extends MvpView {
    void back();

    void openPasswordRetrieval();

    void getOTPSuccess(String phone, String accountName, MessModel mess);

    void resetAccountSuccess(MessModel mess, AlertDialog dialog);
}
