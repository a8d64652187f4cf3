/*
 * Lets the user change their last name, first name, phone and email. setUp prefills the fields
 * from the access-token claims held by the data manager. The save button validates the trimmed
 * input in a fixed order, and only valid input goes to the presenter along with the token's sub.
 * When the presenter reports success through saveAccountSuccess, a ReloadData event is posted and
 * the fragment steps back.
 */
package com.ralvano.agency.ui.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralvano.agency.ui.account.event.EditAccountView;
import com.ralvano.agency.ui.account.model.EditAccountInfo;
import com.ralvano.agency.ui.account.model.ReloadData;
import com.ralvano.agency.ui.account.presenterImpl.EditAccountPresenterImpl;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.util.CommonUtils;
import com.google.android.material.textfield.TextInputEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the signed-in user's name, phone and email; a successful save shows the tab bar again.
 */
public class EditInfoAccountFragment extends BaseFragment implements EditAccountView {

    @BindView(R.id.edt_edit_account_last_name)
    TextInputEditText edt_edit_account_last_name;
    @BindView(R.id.edt_edit_account_first_name)
    TextInputEditText edt_edit_account_first_name;
    @BindView(R.id.edt_edit_account_phone)
    TextInputEditText edt_edit_account_phone;
    @BindView(R.id.edt_edit_account_email)
    TextInputEditText edt_edit_account_email;
    private EditAccountPresenterImpl<EditAccountView> mEditAccountPresenter;
    /**
     * Kept from setUp so clickSave can send the token's sub, which means clickSave depends on
     * setUp having run first.
     */
    private AccessTokenModel mAccessTokenModel;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new EditInfoAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_edit_info_account, container, false);
        // The presenter is created and attached here and detached in onDestroy, so it lives for
        // the whole fragment instance rather than only for the view.
        mEditAccountPresenter = new EditAccountPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mEditAccountPresenter.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroy() {
        mEditAccountPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        // Values are copied into the fields once. A null claim shows as an empty field, which the
        // validation below treats like a cleared input.
        mAccessTokenModel = mEditAccountPresenter.getDataManager().getTokenModel().accessTokenModel;
        edt_edit_account_last_name.setText(mAccessTokenModel.family_name);
        edt_edit_account_first_name.setText(mAccessTokenModel.given_name);
        edt_edit_account_phone.setText(mAccessTokenModel.phone_number_ctv);
        edt_edit_account_email.setText(mAccessTokenModel.email);
    }

    @OnClick(R.id.bt_edit_account_save)
    public void clickSave() {
        EditAccountInfo info = new EditAccountInfo();
        // Each value is trimmed, so input of only spaces counts as empty; for example, a last name
        // of "  " becomes "" and triggers notice_full_name.
        info.lastName = edt_edit_account_last_name.getText().toString().trim();
        info.firstName = edt_edit_account_first_name.getText().toString().trim();
        info.phoneNumber = edt_edit_account_phone.getText().toString().trim();
        info.email = edt_edit_account_email.getText().toString().trim();
        // Only the first failure is shown, checked in this order: missing name, empty phone,
        // invalid phone, then a non-empty but invalid email. An empty email passes and is sent as
        // "".
        if (TextUtils.isEmpty(info.lastName) || TextUtils.isEmpty(info.firstName)) {
            showMessage(R.string.notice_full_name, 2);
        } else if (TextUtils.isEmpty(info.phoneNumber)) {
            showMessage(R.string.empty_phone, 2);
        } else if (!CommonUtils.isPhoneNumberValid(info.phoneNumber)) {
            showMessage(R.string.notice_false_phone_number, 2);
        } else if (!TextUtils.isEmpty(info.email) && !CommonUtils.isEmailValid(info.email)) {
            showMessage(R.string.notice_false_email, 2);
        } else {
            mEditAccountPresenter.saveAccountInfo(mAccessTokenModel.sub, info);
        }
    }

    @Override
    public void saveAccountSuccess() {
        // Posted on the default EventBus so any subscriber can refresh before this screen is
        // popped.
        EventBus.getDefault().post(new ReloadData());
        backFragment();
    }
}
