/*
 * Shows the biometric-login setting as a LabeledSwitch and keeps its state in AppDataManager.
 * setUp loads the switch from getBiometric and, if the switch is enabled, listens for toggles.
 * Each toggle goes to the presenter's onLoginBiometricView, and this view's onLoginBiometricView
 * stores the flag with putBiometric. Tapping the surrounding layout starts a biometric prompt:
 * failures show an error message, while success shows a confirmation and calls the switch's
 * setOnTouchEvent.
 */
package com.ralvano.agency.ui.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.toggle.interfaces.OnToggledListener;
import com.ralvano.agency.customview.toggle.model.ToggleableView;
import com.ralvano.agency.customview.toggle.widget.LabeledSwitch;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.account.event.LoginBiometricView;
import com.ralvano.agency.ui.account.presenterImpl.LoginBiometricPresenterImpl;
import com.ralvano.agency.util.biometric.BiometricCallback;
import com.ralvano.agency.util.biometric.BiometricManager;

public class LoginBiometricFragment extends BaseFragment implements LoginBiometricView, OnToggledListener {

    /**
     * The authentication callbacks reach the view through this presenter's getMvpView. They depend
     * on the presenter existing when the prompt answers.
     */
    private LoginBiometricPresenterImpl<LoginBiometricView> mLoginBiometricPresenter;

    @BindView(R.id.switch_status_login_biometric)
    LabeledSwitch switch_status_login_biometric;
    @BindView(R.id.lnl_login_biometric_frm_login_biometric)
    RelativeLayout lnl_login_biometric_frm_login_biometric;
    /**
     * Assigned only in setUp, so onLoginBiometricView needs setUp to have run first or it throws
     * NullPointerException.
     */
    private AppDataManager appDataManager;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new LoginBiometricFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_login_with_biometric, container, false);
        mLoginBiometricPresenter = new LoginBiometricPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mLoginBiometricPresenter.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroy() {
        mLoginBiometricPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        appDataManager = new AppDataManager(getContext());
        // Loads the switch before the listener is registered below, so this first setOn cannot
        // reach onSwitched and write the flag back.
        switch_status_login_biometric.setOn(appDataManager.getBiometric());
        setTextToolBar(getResources().getString(R.string.text_login_with_fingerprint));
        // When the switch is disabled no listener is set, and toggles never reach onSwitched.
        if (switch_status_login_biometric.isEnabled()) {
            switch_status_login_biometric.setOnToggledListener(this);
        }
    }

    @OnClick(R.id.lnl_login_biometric_frm_login_biometric)
    public void ClickLnl(View view) {
        // A new BiometricManager is built on every tap, with all four texts taken from string
        // resources.
        BiometricManager mBiometricManager = new BiometricManager.BiometricBuilder(getContext())
                .setTitle(getString(R.string.biometric_title))
                .setSubtitle(getString(R.string.biometric_subtitle))
                .setDescription(getString(R.string.biometric_description))
                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                .build();

        mBiometricManager.authenticate(new BiometricCallback() {
            // Each failure case shows its own string resource with code 2, while the success case
            // uses code 4.
            @Override
            public void onSdkVersionNotSupported() {
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_sdk_version_not_supported, 2);
            }

            @Override
            public void onBiometricAuthenticationNotSupported() {
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_biometric_authentication_not_supported, 2);
            }

            @Override
            public void onBiometricAuthenticationNotAvailable() {
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_biometric_authentication_not_available, 2);
            }

            @Override
            public void onBiometricAuthenticationPermissionNotGranted() {
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_biometric_authentication_permisstion_not_granted, 2);
            }

            @Override
            public void onBiometricAuthenticationInternalError(String error) {
                // The error text passed in is not shown; only the fixed resource message is.
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_biometric_authentication_internal_error, 2);
            }

            @Override
            public void onAuthenticationFailed() {
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_authentication_faild, 2);
            }

            @Override
            public void onAuthenticationCancelled() {
                mLoginBiometricPresenter.getMvpView().showMessage(R.string.on_authentication_cancelled, 2);
            }

            @Override
            public void onAuthenticationSuccessful() {
                // Unlike the failure cases, this passes the resolved string from getString rather
                // than a resource id.
                mLoginBiometricPresenter.getMvpView().showMessage(getString(R.string.on_authentication_successful), 4);
                switch_status_login_biometric.setOnTouchEvent();
            }

            // Help and error callbacks are empty, so those outcomes show nothing.
            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
            }
        });

    }

    @Override
    public void onLoginBiometricView(boolean checkBiometric) {
        appDataManager.putBiometric(checkBiometric);
    }

    @Override
    public void onSwitched(ToggleableView toggleableView, boolean isOn) {
        mLoginBiometricPresenter.onLoginBiometricView(isOn);
    }
}
