/*
 * Drives the login screen. Credentials come either from the form or, after a successful biometric
 * prompt, from the stored account, and go to LoginPresenterImpl. The presenter calls back through
 * the LoginView methods to open the main screen, the forgot-password screen, the biometric prompt
 * or the dialer. mUserName and mPassword hold the latest attempt and reach storage only inside
 * openMainActivity. setUp prefills the saved account, shows the fingerprint icon only when
 * biometrics are enabled in the data manager, and checks for a newer app version.
 */
package com.ralvano.agency.ui.login.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.login.event.LoginView;
import com.ralvano.agency.ui.login.presenterImpl.LoginPresenterImpl;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.biometric.BiometricCallback;
import com.ralvano.agency.util.biometric.BiometricManager;
import com.ralvano.agency.util.downloadApk.GetVersionModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Sign-in by password or fingerprint; remembers the account and password of the last successful login.
 */
public class LoginFragment extends BaseFragment implements LoginView {
    /**
     * Filled by LoginFragment_ViewBinding and nulled again when the bindings are cleared.
     */
    @BindView(R.id.edt_login_user_name)
    protected TextInputEditText edt_login_user_name;
    @BindView(R.id.edt_login_password)
    protected TextInputEditText edt_login_password;
    @BindView(R.id.img_login_fingerprint)
    protected ImageView img_login_fingerprint;
    /**
     * Created and attached in onCreateView, and detached in onDestroy.
     */
    private LoginPresenterImpl<LoginView> mLoginPresenter;
    /**
     * Credentials of the most recent login call, kept until openMainActivity saves them.
     */
    private String mUserName;
    private String mPassword;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment f = new LoginFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_login, container, false);
        mLoginPresenter = new LoginPresenterImpl<>(new AppDataManager(getContext()));
        // Views are bound before the presenter is attached, so the fields exist by the time the
        // presenter can call back.
        setUnBinder(ButterKnife.bind(this, parentView));
        mLoginPresenter.onAttach(this);
        return parentView;
    }

    @Override
    protected void setUp(View view) {
        DataManager dataManager = mLoginPresenter.getDataManager();
        // Only the user name is prefilled from the saved account; the password field stays empty.
        edt_login_user_name.setText(dataManager.getOldAccount());
        img_login_fingerprint.setVisibility(dataManager.getBiometric() ? View.VISIBLE : View.GONE);
        // The version check result arrives in onCheckVersion through a method reference.
        mLoginPresenter.checkVersion(this::onCheckVersion);
    }

    private void onCheckVersion(GetVersionModel response) {
        // With no version data, no prompt is shown.
        if (response == null || response.data == null) return;
        try {
            // The prompt appears only when the server version is strictly higher than the
            // installed versionCode; for example, server 12 against installed 12 returns here.
            if (response.data.version <= getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode) return;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, the prompt is skipped.
            return;
        }
        // The dialog's single button opens the download URL with ACTION_VIEW when the URL is
        // non-empty; otherwise it does nothing further.
        CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), getString(R.string.new_version_available, response.data.versionName), type -> {
            if (!TextUtils.isEmpty(response.data.url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.data.url)));
            }
        });
    }

    @OnClick({R.id.bt_login, R.id.tv_login_forget_password, R.id.img_login_fingerprint, R.id.tv_login_hotline})
    void onClickToView(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The user name is trimmed but the password is passed as typed; true marks a login
                // started by the button.
                login(edt_login_user_name.getText().toString().trim(), edt_login_password.getText().toString(), true);
                break;
            case R.id.tv_login_forget_password:
                mLoginPresenter.onFogetPasword();
                break;
            case R.id.img_login_fingerprint:
                mLoginPresenter.onLoginWithFingerprint();
                break;
            case R.id.tv_login_hotline:
                mLoginPresenter.onCallHotline();
                break;
        }
    }

    /**
     * The pair is stored before the request, so openMainActivity later saves exactly what was
     * sent.
     */
    private void login(String userName, String password, boolean click) {
        mUserName = userName;
        mPassword = password;
        // The string saved under the PREF_KSPEC key is sent along with the credentials.
        mLoginPresenter.onServerLoginClick(mLoginPresenter.getDataManager().getString("PREF_KSPEC"), userName, password, click);
    }

    @Override
    public void openFrmFogetPassword() {
        // The forgot-password screen is added on top of login rather than replacing it, and goes
        // on the back stack under the same tag, so Back returns to the login form.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.right_enter, R.anim.exit_to_left, R.anim.enter_left, R.anim.exit_to_right)
                .add(R.id.fragmentHolder, FogetPasswordFragment.newInstance(), LoginActivity.BACK_STACK_FORGET_PASS)
                .addToBackStack(LoginActivity.BACK_STACK_FORGET_PASS)
                .commit();
    }

    @Override
    public void openMainActivity(boolean fromButtonClick) {
        DataManager dataManager = mLoginPresenter.getDataManager();
        // Saving here is what supplies the account and password that the fingerprint path in
        // loginWithBiometric replays later.
        dataManager.setOldAccount(mUserName);
        dataManager.setOldPassword(mPassword);
        startActivity(new Intent(getActivity(), MainActivity.class));
        // The login activity is finished, so Back from the main screen does not return to it.
        getActivity().finish();
    }

    @Override
    public void loginWithBiometric() {
        // A new prompt with texts from string resources is built for every biometric attempt.
        BiometricManager mBiometricManager = new BiometricManager.BiometricBuilder(getContext())
                .setTitle(getString(R.string.biometric_title))
                .setSubtitle(getString(R.string.biometric_subtitle))
                .setDescription(getString(R.string.biometric_description))
                .setNegativeButtonText(getString(R.string.biometric_negative_button_text))
                .build();

        // Each unsupported, unavailable or failed case only shows a message, and the user stays on
        // the login form.
        mBiometricManager.authenticate(new BiometricCallback() {
            @Override
            public void onSdkVersionNotSupported() {
                showMessage(R.string.on_sdk_version_not_supported, 2);
            }

            @Override
            public void onBiometricAuthenticationNotSupported() {
                showMessage(R.string.on_biometric_authentication_not_supported, 2);
            }

            @Override
            public void onBiometricAuthenticationNotAvailable() {
                showMessage(R.string.on_biometric_authentication_not_available, 2);
            }

            @Override
            public void onBiometricAuthenticationPermissionNotGranted() {
                showMessage(R.string.on_biometric_authentication_permisstion_not_granted, 2);
            }

            @Override
            public void onBiometricAuthenticationInternalError(String error) {
                showMessage(R.string.on_biometric_authentication_internal_error, 2);
            }

            @Override
            public void onAuthenticationFailed() {
                showMessage(R.string.on_authentication_faild, 2);
            }

            @Override
            public void onAuthenticationCancelled() {
                showMessage(R.string.on_authentication_cancelled, 2);
            }

            @Override
            public void onAuthenticationSuccessful() {
                DataManager dataManager = mLoginPresenter.getDataManager();
                // Replays the saved account and password with false as the click flag, so a
                // biometric login sends whatever openMainActivity last stored.
                login(dataManager.getOldAccount(), dataManager.getOldPassword(), false);
            }

            // Help and error callbacks are ignored and show nothing.
            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
            }
        });
    }

    @Override
    public void callHotline() {
        // ACTION_DIAL only opens the dialer with the hotline number filled in; the user still
        // places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.hotline_number))));
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the fragment itself is destroyed.
        mLoginPresenter.onDetach();
        super.onDestroy();
    }
}
