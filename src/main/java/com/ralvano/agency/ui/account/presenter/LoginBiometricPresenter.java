/*
 * Contract for the biometric login screen; the flag tells whether fingerprint was chosen.
 */
package com.ralvano.agency.ui.account.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.account.event.LoginBiometricView;

public interface LoginBiometricPresenter<V extends LoginBiometricView> extends MvpPresenter<V> {

    void onLoginBiometricView(boolean isFingerprint);

}
