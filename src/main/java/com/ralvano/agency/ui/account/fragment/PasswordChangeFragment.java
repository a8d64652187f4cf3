/*
 * Runs the change-password screen. The verify button sends the three field texts to the
 * presenter's onVerifyChangePassword, and cancel calls the presenter's onBack. When this view's
 * onVerifyChangePassword is called, it shows a success message and opens the login screen; its
 * onBack calls backFragment. The presenter is attached in onCreateView and detached in onDestroy.
 */
package com.ralvano.agency.ui.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.account.event.ChangePasswordView;
import com.ralvano.agency.ui.account.presenterImpl.ChangePassqordPresenterImpl;
import com.ralvano.agency.util.CommonUtils;
import com.google.android.material.textfield.TextInputEditText;

public class PasswordChangeFragment extends BaseFragment implements ChangePasswordView {

    /**
     * Created in onCreateView, so ClickView and onVerifyChangePassword need onCreateView to have
     * run.
     */
    private ChangePassqordPresenterImpl<ChangePasswordView> mChangePassqordPresenter;
    @BindView(R.id.edt__change_password_frm_old_password)
    protected TextInputEditText edt__change_password_frm_old_password;
    @BindView(R.id.edt__change_password_frm_new_password)
    protected TextInputEditText edt__change_password_frm_new_password;
    @BindView(R.id.edt__change_password_frm_confirm_password)
    protected TextInputEditText edt__change_password_frm_confirm_password;


    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new PasswordChangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_change_password, container, false);
        mChangePassqordPresenter = new ChangePassqordPresenterImpl<>(new AppDataManager(getContext()));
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
        setTextToolBar(getResources().getString(R.string.change_password));
    }

    @OnClick({R.id.bt_change_password_frm_verify,R.id.bt_change_password_frm_cancel})
    public void ClickView(View mView){
        // Both buttons share this handler and are told apart by view id. Any other id does
        // nothing.
        switch (mView.getId()) {
            case R.id.bt_change_password_frm_verify:
                // Passes the old, new and confirm texts in that order as plain strings; the
                // presenter does any checking of them.
                mChangePassqordPresenter.onVerifyChangePassword(edt__change_password_frm_old_password.getText().toString(),
                edt__change_password_frm_new_password.getText().toString(),
                        edt__change_password_frm_confirm_password.getText().toString());
                break;
           case R.id.bt_change_password_frm_cancel:
                mChangePassqordPresenter.onBack();
                break;
        }
    }

    @Override
    public void onVerifyChangePassword() {
        // Shows the message with code 4 through the presenter's getMvpView before leaving for the
        // login screen.
        mChangePassqordPresenter.getMvpView().showMessage(R.string.text_success, 4);
        CommonUtils.gotoLoginScreen();
    }

    @Override
    public void onBack() {
        backFragment();
    }
}
