/*
 * Password-change screen callbacks for verifying the change and going back.
 */
package com.ralvano.agency.ui.account.event;

import com.ralvano.agency.base.MvpView;

public interface ChangePasswordView extends MvpView {
    void onVerifyChangePassword();
    void onBack();
}
