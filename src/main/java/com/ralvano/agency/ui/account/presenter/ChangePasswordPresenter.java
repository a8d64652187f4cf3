/*
 * Contract for checking a password change from three typed values before sending it, and for going
 * back.
 */
package com.ralvano.agency.ui.account.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.account.event.ChangePasswordView;

public interface ChangePasswordPresenter<V extends ChangePasswordView> extends MvpPresenter<V> {

    void onVerifyChangePassword(String oldPassword, String newPassword, String verifyPassword);

    void onBack();

}
