/*
 * Shows the password retrieval screen, where the user enters an OTP, a new password and its
 * confirmation, and forwards taps to a PasswordRetrievalPresenterImpl. onCreateView inflates the
 * layout, creates the presenter over a new AppDataManager, binds the views through ButterKnife and
 * only then attaches itself as the presenter's view. Cancel and the back image both call the
 * presenter's clickBack, which returns through back(). Confirm sends the three field texts to
 * clickRequestNewPassword. The presenter is detached in onDestroy.
 */
package com.ralvano.agency.ui.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.login.event.PasswordRetrievalView;
import com.ralvano.agency.ui.login.presenterImpl.PasswordRetrievalPresenterImpl;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordRetrievalFragment extends BaseFragment implements PasswordRetrievalView {

    /**
     * Created in onCreateView and used by every click and touch handler, so none of them may run
     * before the view has been created.
     */
    private PasswordRetrievalPresenterImpl<PasswordRetrievalView> mPassPasswordRetrievalPresenter;
    @BindView(R.id.bt_password_retrieval_cancel)
    protected Button bt_password_retrieval_cancel;
    @BindView(R.id.bt_password_retrieval_confim)
    protected Button bt_password_retrieval_confim;
    @BindView(R.id.mainView2)
    protected RelativeLayout mainView2;
    @BindView(R.id.edt_enter_otp)
    protected TextInputEditText edt_enter_otp;
    @BindView(R.id.til_enter_otp)
    protected TextInputLayout til_enter_otp;
    @BindView(R.id.edt_password_retrieval_new_password)
    protected EditText edt_password_retrieval_new_password;
    @BindView(R.id.edt_password_retrieval_confirm_password)
    protected EditText edt_password_retrieval_confirm_password;

    /**
     * The argument Bundle is empty; no values are passed in to start the screen.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        PasswordRetrievalFragment fragment = new PasswordRetrievalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(getLayoutId(), container, false);
        // The presenter and its data manager are built anew each time the view is created, and
        // then attached again below.
        mPassPasswordRetrievalPresenter = new PasswordRetrievalPresenterImpl<>(new AppDataManager(getContext()));
        // Views are bound before the presenter is attached, so the fields are already set when any
        // callback through this view arrives. The Unbinder is handed to the base class.
        setUnBinder(ButterKnife.bind(this, parentView));
        mPassPasswordRetrievalPresenter.onAttach(this);
        return parentView;
    }

    /**
     * Layout inflated by onCreateView; it is protected, so a subclass can return a different
     * layout.
     */
    protected int getLayoutId() {
        return R.layout.frm_password_retrieval;
    }

    /**
     * Only img_back is routed here; any other id falls through the switch with no effect.
     */
    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                mPassPasswordRetrievalPresenter.clickBack();
                break;
        }
    }

    // Acts on release only and returns false so the buttons keep their default touch handling.
    @OnTouch({R.id.bt_password_retrieval_cancel, R.id.bt_password_retrieval_confim})
    public boolean onTouch2(View v, MotionEvent event) {
        // Any ACTION_UP triggers the action, including a release after the finger has slid off the
        // button.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.bt_password_retrieval_cancel:
                    mPassPasswordRetrievalPresenter.clickBack();
                    break;
                case R.id.bt_password_retrieval_confim:
                    // The texts are passed as they are, with no trimming or checks in this class.
                    mPassPasswordRetrievalPresenter.clickRequestNewPassword(edt_enter_otp.getText().toString(),
                            edt_password_retrieval_new_password.getText().toString(),edt_password_retrieval_confirm_password.getText().toString());
                    break;
            }
        }

        return false;
    }

    @Override
    protected void setUp(View view) {
        // Only sets the toolbar title from a string resource; the presenter is not touched here.
        setTextToolBar(getResources().getString(R.string.password_retrieva));
    }

    @Override
    public void back() {
        // Called by the presenter from clickBack; the base class's backFragment performs the
        // navigation.
        backFragment();
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy keeps the presenter from calling into a fragment that
        // is being destroyed.
        mPassPasswordRetrievalPresenter.onDetach();
        super.onDestroy();
    }
}
