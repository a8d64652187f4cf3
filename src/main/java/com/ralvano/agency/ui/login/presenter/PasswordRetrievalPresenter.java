/*
 * Declares the two actions of the password retrieval screen: going back, and submitting the OTP
 * with a new password and its repeated entry.
 */
package com.ralvano.agency.ui.login.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.login.event.PasswordRetrievalView;

public interface PasswordRetrievalPresenter<V extends PasswordRetrievalView> extends MvpPresenter<V> {

    void clickBack();

    void clickRequestNewPassword(String otp, String newPassword, String paswordVerify);
}
