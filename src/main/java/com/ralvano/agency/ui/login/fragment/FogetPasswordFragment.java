/*
 * Collects a user name and a phone number, asks the presenter for an OTP, then collects the OTP in
 * a dialog and asks the presenter to reset the account. The presenter answers through
 * getOTPSuccess and resetAccountSuccess. A code of 1 moves the flow on, and any other code shows
 * the message description. The presenter is attached in onCreateView after view binding and
 * detached in onDestroy.
 */
package com.ralvano.agency.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.login.activity.LoginActivity;
import com.ralvano.agency.ui.login.event.ForgetPasswordView;
import com.ralvano.agency.ui.login.presenterImpl.ForgetPasswordPresenterImpl;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.ConfirmDialogCallback;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FogetPasswordFragment extends BaseFragment implements ForgetPasswordView {
    @BindView(R.id.bt_forget_password_cancel)
    protected Button bt_forget_password_cancel;
    @BindView(R.id.bt_forget_password_send)
    protected Button bt_forget_password_send;
    @BindView(R.id.edt_forget_password)
    protected TextInputEditText edt_forget_password;
    @BindView(R.id.til_forget_password)
    protected TextInputLayout til_forget_password;
    @BindView(R.id.edt_user)
    protected TextInputEditText edt_user;
    @BindView(R.id.til_user)
    protected TextInputLayout til_user;
    private ForgetPasswordPresenterImpl<ForgetPasswordView> mFrmForgetPasswordPresenter;

    public FogetPasswordFragment() {
    }

    /**
     * The arguments bundle is empty, so callers still get a fragment with arguments already set.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment f = new FogetPasswordFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(getLayoutId(), container, false);
        mFrmForgetPasswordPresenter = new ForgetPasswordPresenterImpl<ForgetPasswordView>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mFrmForgetPasswordPresenter.onAttach(this);
        return parentView;
    }

    protected int getLayoutId() {
        return R.layout.frm_forget_password;
    }

    @OnClick({R.id.bt_forget_password_cancel, R.id.bt_forget_password_send})
    void onClickToView(View v) {
        switch (v.getId()) {
            case R.id.bt_forget_password_cancel:
                mFrmForgetPasswordPresenter.clickBack();
                break;
            case R.id.bt_forget_password_send:
                // Fields are checked in order, user first, after trimming. Whitespace-only input
                // counts as empty, and if both fields are empty only the user-name message shows.
                if (TextUtils.isEmpty(edt_user.getText().toString().trim())) {
                    edt_user.requestFocus();
                    showMessage(R.string.empty_user_name, 2);
                    return;
                }
                if (TextUtils.isEmpty(edt_forget_password.getText().toString().trim())) {
                    edt_forget_password.requestFocus();
                    showMessage(R.string.empty_phone, 2);
                    return;
                }
                // The phone field's trimmed text is passed first and the user name second.
                mFrmForgetPasswordPresenter.requestOTP(edt_forget_password.getText().toString().trim(), edt_user.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.forget_password));
    }

    @Override
    public void openPasswordRetrieval() {
        // Swaps this fragment for the password-retrieval fragment in one recorded transaction. A
        // back pop then removes the new fragment and re-adds this one, using the reverse
        // animations.
        FragmentManager mFManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.exit_to_left, R.anim.enter_left, R.anim.exit_to_right);
        mFragmentTransaction.add(R.id.fragmentHolder, PasswordRetrievalFragment.newInstance(), LoginActivity.BACK_STACK_PASS_RETRIEVAL);
        mFragmentTransaction.remove(this);
        mFragmentTransaction.addToBackStack(LoginActivity.BACK_STACK_PASS_RETRIEVAL);
        mFragmentTransaction.commit();

    }

    @Override
    public void back() {
        backFragment();
    }

    @Override
    public void onDestroy() {
        mFrmForgetPasswordPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void getOTPSuccess(String phone, String accountName, MessModel mess) {
        // Code 1 opens the OTP dialog, whose callback acts only on YES. An empty OTP puts focus on
        // the OTP field instead of calling resetAccount. The dialog is passed along so
        // resetAccountSuccess can dismiss it.
        if (mess.code == 1) {
            CommonUtils.showConfirmOTPDiaglog2Button2(getActivity(), getString(R.string.confirm), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), (type, strOTP, dialog, edtOTP, tvOk) -> {
                if (type == AppConstants.YES) {
                    if (!TextUtils.isEmpty(strOTP)) {
                        mFrmForgetPasswordPresenter.resetAccount(phone, accountName, strOTP, dialog);
                    } else {
                        edtOTP.requestFocus();
                        showMessage(R.string.empty_otp, 2);
                    }
                }
            });
        } else {
            showMessage(mess.description, 2);
        }
    }

    @Override
    public void resetAccountSuccess(MessModel mess, AlertDialog dialog) {
        // Only success dismisses the OTP dialog; on failure the dialog is left as it is and the
        // description is shown. After success, closing the notice calls back() whatever the button
        // type.
        if (mess.code == 1) {
            dialog.dismiss();
            CommonUtils.showDiglog1Button5(getActivity(), getString(R.string.notify), mess.description, new ConfirmDialogCallback() {
                @Override
                public void ConfirmDialogCallback(int type) {
                    back();
                }
            });
        } else {
            showMessage(mess.description, 2);
        }
    }
}
