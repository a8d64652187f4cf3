/*
 * Settings screen callbacks for password change, biometric login and language.
 */
package com.ralvano.agency.ui.account.event;

import com.ralvano.agency.base.MvpView;

public interface SettingView extends MvpView {
    void onChangePassword();
    void onLoginBiometrick();
    void onClickLanguage();
}
