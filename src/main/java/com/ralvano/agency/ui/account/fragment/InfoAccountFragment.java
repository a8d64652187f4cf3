/*
 * Displays the current user's name, phone, email and username, read from the access-token model in
 * setUp. The presenter is created and attached in onCreateView and detached in onDestroy. A tap on
 * the update button goes to the presenter's onEditInfoAccount. The view's onEditInfoAccount
 * callback asks the parent fragment to show a fresh EditInfoAccountFragment under the key
 * "SCREEN_ACOUNT_EDIT_INFO".
 */
package com.ralvano.agency.ui.account.fragment;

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
import com.ralvano.agency.ui.account.event.InfoAccountView;
import com.ralvano.agency.ui.account.presenterImpl.InfoAccountPresenterImpl;
import com.ralvano.agency.ui.login.model.AccessTokenModel;

/**
 * Shows the signed-in user's profile from the token claims; the update button opens the edit screen.
 */
public class InfoAccountFragment extends BaseFragment implements InfoAccountView {

    @BindView(R.id.tv_info_account_name)
    TextView tv_info_account_name;
    @BindView(R.id.tv_info_account_phone_number)
    TextView tv_info_account_phone_number;
    @BindView(R.id.tv_info_account_email)
    TextView tv_info_account_email;
    @BindView(R.id.tv_info_account_user_name)
    TextView tv_info_account_user_name;
    /**
     * Created in each onCreateView, and setUp reaches the token model through this presenter's
     * data manager.
     */
    private InfoAccountPresenterImpl<InfoAccountView> mInfoAccountPresenter;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new InfoAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_info_account, container, false);
        mInfoAccountPresenter = new InfoAccountPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mInfoAccountPresenter.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroy() {
        mInfoAccountPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        AccessTokenModel info = mInfoAccountPresenter.getDataManager().getTokenModel().accessTokenModel;
        // Null family or given names count as empty before joining, and the result is trimmed.
        // Family "Tran" with a null given name gives "Tran " and then "Tran". If both are null the
        // string is " ", which trims to empty, so the name claim is shown instead.
        String name = ((info.family_name == null ? "" : info.family_name) + " " + (info.given_name == null ? "" : info.given_name)).trim();
        tv_info_account_name.setText(name.isEmpty() ? info.name : name);
        tv_info_account_phone_number.setText(info.phone_number_ctv);
        tv_info_account_email.setText(info.email);
        tv_info_account_user_name.setText(info.preferred_username);
    }

    @OnClick(R.id.bt_info_account_update)
    public void clickUpdate() {
        mInfoAccountPresenter.onEditInfoAccount();
    }

    /**
     * Works only when this fragment is a child of a fragment implementing
     * SettingFragment.callBackShowFrm; any other parent fails the cast.
     */
    @Override
    public void onEditInfoAccount() {
        ((SettingFragment.callBackShowFrm) getParentFragment()).gotoFragmentInAcount("SCREEN_ACOUNT_EDIT_INFO", EditInfoAccountFragment.newInstance());
    }
}
