/*
 * Checks a password change on the device and only then sends it. The checks run in a fixed order:
 * old password present, new password present, new password passes CommonUtils.validatePassword,
 * confirmation matches, and old password equals the one the DataManager holds. The first check
 * that fails shows its string resource and stops. When all pass, a request carrying the old and
 * new values goes out, and the reply's mess code decides between success and a server message.
 */
package com.ralvano.agency.ui.account.presenterImpl;

import android.text.TextUtils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.account.AcountAPI;
import com.ralvano.agency.ui.account.event.ChangePasswordView;
import com.ralvano.agency.ui.account.model.BaseModel;
import com.ralvano.agency.ui.account.model.ChangePasswordModel;
import com.ralvano.agency.ui.account.presenter.ChangePasswordPresenter;
import com.ralvano.agency.util.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassqordPresenterImpl<V extends ChangePasswordView> extends BasePresenter<V> implements ChangePasswordPresenter<V> {

    public ChangePassqordPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onVerifyChangePassword(String oldPassword, String newPassword, String verifyPassword) {

        // Each check returns early, so the user sees one error at a time; for example, empty old
        // and new passwords report only the old one.
        if (TextUtils.isEmpty(oldPassword)){
            getMvpView().onError(R.string.empty_password);
            return;
        }

        if (TextUtils.isEmpty(newPassword)){
            getMvpView().onError(R.string.empty_new_password);
            return;
        }

        // The trim applies only to this rule check; the untrimmed newPassword is the value that is
        // compared and sent.
        if (!CommonUtils.validatePassword(newPassword.trim())){
            getMvpView().onError(R.string.validate_new_password);
            return;
        }

        // This is an exact, case-sensitive match, and a null verifyPassword fails here.
        if (!newPassword.equals(verifyPassword)){
            getMvpView().onError(R.string.Validate_password_confirm);
            return;
        }

        // The old password is compared against the locally held value, not the server, so a
        // mismatch costs no request.
        if (checkOldPassword(oldPassword)){
            if (newPassword.equals(verifyPassword)){

                getMvpView().showLoading();
                ChangePasswordModel passwordModel = new ChangePasswordModel();
                passwordModel.value = oldPassword;
                passwordModel.newValue = newPassword;

                AcountAPI accoutService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(AcountAPI.class);

                Call<BaseModel> changePasswordModelCall = accoutService.changePassword(passwordModel);
                changePasswordModelCall.enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        if (getMvpView() == null) return;
                        getMvpView().hideLoading();

                        if (response.body() == null)
                            getMvpView().onError(response.message());

                        // Success needs a 2xx status, a body and its mess; anything else shows the
                        // HTTP status message.
                        if(response.isSuccessful()  && response.body() != null && response.body().mess != null) {
                                // Code 1 is the only success; for example, a code of 0 shows the
                                // server's description text instead.
                                if (response.body().mess.getCode() == 1){
                                    getMvpView().onVerifyChangePassword();
                                }else {
                                    getMvpView().showMessage(response.body().mess.getDescription(),2);
                                }
                        }else {
                            getMvpView().onError(response.message());
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        // The spinner is hidden before the error is shown so the screen is not
                        // left blocked.
                        if (getMvpView() == null) return;

                        getMvpView().hideLoading();
                        getMvpView().onError(t.getMessage());

                    }
                });
            }else {
                getMvpView().onError(R.string.confirmation_password_incorrect);
            }
        }else {
            getMvpView().onError(R.string.old_password_faild);
        }

    }

    /**
     * This is an exact string match against the value the DataManager returns.
     */
    private boolean checkOldPassword(String oldPassword) {
        return getDataManager().getOldPassword().equals(oldPassword);
    }

    @Override
    public void onBack() {
        getMvpView().onBack();
    }

}
