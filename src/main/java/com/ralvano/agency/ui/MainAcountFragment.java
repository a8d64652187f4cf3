/*
 * Container for the account screens. setUp puts AccountFragment at the root of the child manager.
 * gotoFragmentInAcount, which AccountFragment reaches through its parent, swaps the visible screen
 * there with animation and adds a back-stack entry named by screenId.
 */
package com.ralvano.agency.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.account.fragment.AccountFragment;
import com.ralvano.agency.ui.account.fragment.SettingFragment;

/**
 * Account tab: the account menu and the screens it opens, stacked in its child fragment manager.
 */
public class MainAcountFragment extends BaseFragment implements SettingFragment.callBackShowFrm {

    public static MainAcountFragment newInstance() {
        Bundle bundle = new Bundle();
        MainAcountFragment fragment = new MainAcountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_main_acount, container, false);
        setUnBinder(ButterKnife.bind(this, parentView));
        return parentView;
    }

    @Override
    protected void setUp(View view) {
        // The root is placed without a back-stack entry, so popping the child stack never removes
        // it; each new view gets a fresh AccountFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentHolderAcount, AccountFragment.newInstance()).commit();
    }

    @Override
    public void gotoFragmentInAcount(String screenId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.right_enter, R.anim.exit_to_left, R.anim.enter_left, R.anim.exit_to_right)
                .replace(R.id.fragmentHolderAcount, fragment, screenId)
                .addToBackStack(screenId)
                .commit();
    }
}
