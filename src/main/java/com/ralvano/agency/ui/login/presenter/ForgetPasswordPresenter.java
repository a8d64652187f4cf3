/*
 * Declares the forgot-password actions a view can trigger: requesting an OTP for a phone and user
 * name, going back, and resetting the account with that OTP. The dialog passed to resetAccount is
 * carried through to the result.
 */
package com.ralvano.agency.ui.login.presenter;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.login.event.ForgetPasswordView;

public interface ForgetPasswordPresenter<V extends ForgetPasswordView> extends MvpPresenter<V> {

    void requestOTP(String phoneNumber, String userName);

    void clickBack();

    void resetAccount(String phone, String accountName, String strOTP, AlertDialog dialog);
}
