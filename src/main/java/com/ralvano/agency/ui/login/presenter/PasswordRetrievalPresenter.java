package com.ralvano.agency.ui.login.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.login.event.PasswordRetrievalView;

public interface PasswordRetrievalPresenter<V extends PasswordRetrievalView> extends MvpPresenter<V> {

    void clickBack();

    /**
     * Arguments in order: OTP, new password, confirmation.
     */
    void clickRequestNewPassword(String input, String input2, String input3);
}
