/*
 * Runs the settings menu. Taps on the change-password, biometric-login and language rows go
 * through ClickView to the presenter. The view callbacks onChangePassword, onLoginBiometrick and
 * onClickLanguage each pass an event string and a new fragment to the static mCallBackShowFrm.
 * newInstance sets that callback, and onDestroy clears it only if this instance set the current
 * one. The presenter lives from onCreateView to onDestroy.
 */
package com.ralvano.agency.ui.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.account.event.SettingView;
import com.ralvano.agency.ui.account.presenterImpl.SettingPresenterImpl;

public class SettingFragment extends BaseFragment implements SettingView {

    private SettingPresenterImpl<SettingView> mSettingPresenter;

    /**
     * The callback this instance installed. onDestroy compares it with the static callback to tell
     * whether a later newInstance replaced it.
     */
    private callBackShowFrm mOwnCallback;

    /**
     * Static, so the callback is shared by fragment instances and is replaced by each newInstance
     * call; the last caller wins. It is cleared when the fragment that set it is destroyed.
     */
    public static callBackShowFrm mCallBackShowFrm;

    /**
     * Receives a fixed string naming the target screen together with the fragment to show.
     */
    public interface callBackShowFrm {
        void gotoFragmentInAcount(String event, Fragment fragment);
    }

    public static Fragment newInstance(callBackShowFrm callback) {
        Bundle bundle = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        fragment.mOwnCallback = callback;
        mCallBackShowFrm = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_setting, container, false);
        mSettingPresenter = new SettingPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mSettingPresenter.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroy() {
        mSettingPresenter.onDetach();
        // Example: fragment A is made with callback a, then B with b, so the static holds b.
        // Destroying A leaves b in place, while destroying B clears it.
        if (mCallBackShowFrm == mOwnCallback) {
            mCallBackShowFrm = null;
        }
        mOwnCallback = null;
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.setting));
    }

    @Override
    public void onChangePassword() {
        // If no callback is set or it was cleared, the tap does nothing.
        if (mCallBackShowFrm != null) {
            // Builds a new fragment on each call and pairs it with a fixed event string.
            mCallBackShowFrm.gotoFragmentInAcount("SCREEN_ACOUNT_SETTING_CHANGE_PASSWORD", PasswordChangeFragment.newInstance());
        }
    }

    @Override
    public void onLoginBiometrick() {
        if (mCallBackShowFrm != null) {
            mCallBackShowFrm.gotoFragmentInAcount("SCREEN_ACOUNT_SETTING_LOGIN_BIOMETRIC", LoginBiometricFragment.newInstance());
        }
    }

    @Override
    public void onClickLanguage() {
        if (mCallBackShowFrm != null) {
            mCallBackShowFrm.gotoFragmentInAcount("SCREEN_ACOUNT_SETTING_LANGUAGE", LanguageFragment.newInstance());
        }
    }

    @OnClick({R.id.lnl_setting_frm_change_password, R.id.lnl_setting_frm_login_biometric, R.id.lnl_setting_frm_language})
    public void ClickView(View mView) {
        // Each row id goes to one presenter method. Any other id is ignored.
        switch (mView.getId()) {
            case R.id.lnl_setting_frm_change_password:
                mSettingPresenter.onChangePassword();
                break;
            case R.id.lnl_setting_frm_login_biometric:
                mSettingPresenter.onLoginBiometric();
                break;
            case R.id.lnl_setting_frm_language:
                mSettingPresenter.onCLickLanguage();
                break;

        }
    }
}
