/*
 * Contract for the settings screen: change password, biometric login and language actions, each
 * raised by the view.
 */
package com.ralvano.agency.ui.account.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.account.event.SettingView;

public interface SettingPresenter<V extends SettingView> extends MvpPresenter<V> {

    void onChangePassword();

    void onLoginBiometric();

    void onCLickLanguage();
}
