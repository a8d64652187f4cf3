package com.ralvano.agency.ui.login.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.login.event.LoginView;

public interface LoginPresenter<V extends LoginView> extends MvpPresenter<V> {

    /**
     * click tells the presenter whether the login started from a tap on the button.
     */
    void onServerLoginClick(String sct, String userName, String password, boolean click);

    void onFogetPasword();

    void onLoginWithFingerprint();

    void onCallHotline();
}
