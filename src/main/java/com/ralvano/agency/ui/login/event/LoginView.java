/*
 * Actions the login presenter can ask its view to perform.
 */
package com.ralvano.agency.ui.login.event;

import com.ralvano.agency.base.MvpView;

public interface LoginView extends MvpView {
    void openFrmFogetPassword();

    void openMainActivity(boolean fromButtonClick);

    void loginWithBiometric();

    void callHotline();
}
