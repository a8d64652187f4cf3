/*
 * Account menu screen built as a view over AccountPresenterImpl. Clicks go to the presenter, and
 * the AccountView methods here do the navigation. New screens open through the parent fragment,
 * which must implement SettingFragment.callBackShowFrm, as MainAcountFragment does. The presenter
 * is created and attached when the view is inflated and detached in onDestroy.
 */
package com.ralvano.agency.ui.account.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.account.event.AccountView;
import com.ralvano.agency.ui.account.presenterImpl.AccountPresenterImpl;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;

/**
 * Account menu, the root of the account tab: account info, settings, version, user guide, hotline and logout.
 */
public class AccountFragment extends BaseFragment implements AccountView {

    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    private AccountPresenterImpl<AccountView> mAccountPresenter;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new AccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_account, container, false);
        // Each view inflation makes a new presenter over a new AppDataManager; it is attached
        // after views are bound.
        mAccountPresenter = new AccountPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mAccountPresenter.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroy() {
        mAccountPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        // Expects a saved token with accessTokenModel present; without one this line throws.
        tv_account_name.setText(mAccountPresenter.getDataManager().getTokenModel().accessTokenModel.preferred_username);
    }

    @OnClick({R.id.lnl_account_info, R.id.lnl_account_setting, R.id.lnl_account_version, R.id.lnl_account_tutorial, R.id.lnl_account_contact, R.id.lnl_account_logout})
    public void ClickView(View mView) {
        switch (mView.getId()) {
            case R.id.lnl_account_info:
                mAccountPresenter.onShowInfoAccount();
                break;
            case R.id.lnl_account_setting:
                mAccountPresenter.onSeting();
                break;
            case R.id.lnl_account_version:
                mAccountPresenter.onShowInfoVersion();
                break;
            case R.id.lnl_account_tutorial:
                mAccountPresenter.onDownloadTotutial();
                break;
            case R.id.lnl_account_contact:
                mAccountPresenter.onContact();
                break;
            case R.id.lnl_account_logout:
                // Logout runs only when the answer is AppConstants.YES; any other answer keeps the
                // session.
                CommonUtils.showConfirmDiglog2Button(getActivity(), getString(R.string.confirm), getString(R.string.confirm_logout), type -> {
                    if (type == AppConstants.YES) {
                        mAccountPresenter.onLogout();
                    }
                });
                break;
        }
    }

    private SettingFragment.callBackShowFrm host() {
        // The cast throws ClassCastException if the parent doesn't implement the callback; a null
        // parent fails at the call instead.
        return (SettingFragment.callBackShowFrm) getParentFragment();
    }

    @Override
    public void onShowInfoAccount() {
        // The tag names the back-stack entry in the parent's child manager.
        host().gotoFragmentInAcount("SCREEN_ACOUNT_INFO", InfoAccountFragment.newInstance());
    }

    @Override
    public void onShowInfoVersion() {
        String versionName;
        try {
            // Reads this app's own package info; if the lookup fails, no dialog appears.
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), getString(R.string.app_version_info, versionName), type -> {
        });
    }

    @Override
    public void onDownloadTotutial() {
        // Appends mobile/user-guide to the CRM base, so the URL must end in a slash, and opens it
        // through the view intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RetrofitClient.getURL_CRM() + "mobile/user-guide")));
    }

    @Override
    public void onSeting() {
        host().gotoFragmentInAcount("SCREEN_ACOUNT_SETTING", SettingFragment.newInstance(host()));
    }

    @Override
    public void onContact() {
        // ACTION_DIAL fills in the hotline in the dialer without needing call permission; the user
        // still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.hotline_number))));
    }

    @Override
    public void onLogoutComplete() {
        CommonUtils.gotoLoginScreen();
    }
}
