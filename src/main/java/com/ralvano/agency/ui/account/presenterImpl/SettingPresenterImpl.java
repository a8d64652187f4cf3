/*
 * Presenter for the settings screen with no logic of its own: each of the three actions is relayed
 * to the matching view method, so the view owns the behaviour. onLoginBiometric maps to the view's
 * onLoginBiometrick.
 */
package com.ralvano.agency.ui.account.presenterImpl;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.ui.account.event.SettingView;
import com.ralvano.agency.ui.account.presenter.SettingPresenter;

public class SettingPresenterImpl<V extends SettingView> extends BasePresenter<V> implements SettingPresenter<V> {

    public SettingPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onChangePassword() {
        getMvpView().onChangePassword();
    }

    @Override
    public void onLoginBiometric() {
        getMvpView().onLoginBiometrick();
    }

    @Override
    public void onCLickLanguage() {
        getMvpView().onClickLanguage();
    }
}
