package com.ralvano.agency.ui.login.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.login.event.LoginView;

public interface LoginPresenter<V extends LoginView> extends MvpPresenter<V> {

    /**
     * remember tells the presenter whether to keep the credentials.
     */
    void onServerLoginClick(String userName, String password, String deviceInfo, boolean remember);

    void onFogetPasword();

    void onLoginWithFingerprint();

    void onCallHotline();
}
