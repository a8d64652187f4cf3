/*
 * Builds a screen from the frm_login_with_biometric layout and sets the
 * text_login_with_fingerprint toolbar title. A LoginBiometricPresenterImpl is attached in
 * onCreateView and detached in onDestroy. Its view callback, onLoginBiometricView, does nothing
 * here.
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

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.account.event.LoginBiometricView;
import com.ralvano.agency.ui.account.presenterImpl.LoginBiometricPresenterImpl;

public class LanguageFragment extends BaseFragment implements LoginBiometricView {

    private LoginBiometricPresenterImpl<LoginBiometricView> mChangePassqordPresenter;

    /**
     * Returns the fragment with an empty arguments Bundle, so it needs no constructor parameters
     * to be built.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new LanguageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_login_with_biometric, container, false);
        // The presenter is created before ButterKnife binds the views and attached only after
        // binding.
        mChangePassqordPresenter = new LoginBiometricPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mChangePassqordPresenter.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroy() {
        mChangePassqordPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.text_login_with_fingerprint));
    }

    @Override
    public void onLoginBiometricView(boolean checkBiometric) {

    }
}
