/*
 * Checks the password-reset form on the device: the OTP and the new password must be non-empty and
 * the new password must equal its confirmation, after which the view is closed. No request is sent
 * here, and validation stops at the first failed check.
 */
package com.ralvano.agency.ui.login.presenterImpl;

import android.text.TextUtils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.ui.login.event.PasswordRetrievalView;
import com.ralvano.agency.ui.login.presenter.PasswordRetrievalPresenter;

public class PasswordRetrievalPresenterImpl<V extends PasswordRetrievalView> extends BasePresenter<V> implements PasswordRetrievalPresenter<V> {

    private static final String TAG = "FrmForgetPasswordPresenter";

    public PasswordRetrievalPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void clickRequestNewPassword(String otp, String newPassword, String paswordVerify) {
        if (TextUtils.isEmpty(otp)) {
            getMvpView().onError(R.string.empty_phone);
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            getMvpView().onError(R.string.empty_password);
            return;
        }

        // newPassword is known to be non-empty here, so a null confirmation is treated as a
        // mismatch and cannot throw.
        if (newPassword.equals(paswordVerify)) {
            getMvpView().back();
        } else {
            getMvpView().onError(R.string.confirmation_password_incorrect);
        }
    }

    @Override
    public void clickBack() {
        getMvpView().back();
    }

}
