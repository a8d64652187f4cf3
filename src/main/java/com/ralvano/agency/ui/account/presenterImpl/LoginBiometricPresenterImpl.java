/*
 * Presenter for the biometric login screen that holds no state: the fingerprint flag from the view
 * is passed back unchanged to the view's own onLoginBiometricView, which acts on it.
 */
package com.ralvano.agency.ui.account.presenterImpl;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.ui.account.event.LoginBiometricView;
import com.ralvano.agency.ui.account.presenter.LoginBiometricPresenter;

public class LoginBiometricPresenterImpl<V extends LoginBiometricView> extends BasePresenter<V> implements LoginBiometricPresenter<V> {

    public LoginBiometricPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onLoginBiometricView(boolean isFingerprint) {
        getMvpView().onLoginBiometricView(isFingerprint);
    }

}
