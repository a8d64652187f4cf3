/*
 * Biometric login screen callback that takes one boolean, isFingerprint.
 */
package com.ralvano.agency.ui.account.event;

import com.ralvano.agency.base.MvpView;

public interface LoginBiometricView extends MvpView {
    void onLoginBiometricView(boolean isFingerprint);
}
