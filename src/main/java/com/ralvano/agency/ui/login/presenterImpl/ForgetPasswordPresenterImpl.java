/*
 * Sends the two forgot-password requests to the CRM endpoint and reports the results to the view.
 * requestOTP builds a ResetPass with a time-stamped checksum, and resetAccount builds a
 * ResetAccount carrying the OTP the user entered. Both create a LoginAPI from LoginRetrofitClient,
 * run the call on the io scheduler and deliver the result on the Android main thread. Both show
 * loading when the call starts and hide it when the call ends. A response with a non-null mess
 * counts as success; a null mess or any error goes to handleApiError.
 */
package com.ralvano.agency.ui.login.presenterImpl;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.LoginRetrofitClient;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.login.event.ForgetPasswordView;
import com.ralvano.agency.ui.login.model.ResetAccount;
import com.ralvano.agency.ui.login.model.ResetPass;
import com.ralvano.agency.ui.login.presenter.ForgetPasswordPresenter;
import com.ralvano.agency.ui.login.service.LoginAPI;
import com.ralvano.agency.util.AppUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ForgetPasswordPresenterImpl<V extends ForgetPasswordView> extends BasePresenter<V> implements ForgetPasswordPresenter<V> {

    private static final String TAG = "FrmForgetPasswordPresenter";

    public ForgetPasswordPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void requestOTP(String phoneNumber, String userName) {
        ResetPass model = new ResetPass();
        model.accountUser = userName;
        model.phoneNumber = phoneNumber;
        // requestTime is read once and reused in the checksum, so the time sent and the time
        // signed are the same value.
        model.requestTime = System.currentTimeMillis();
        // Request checksum: HMAC over the salt followed by phone, account and request time.
        model.checkSum = AppUtils.calculateRFC2104HMAC("YOUR_CHECKSUM_SALT" + model.phoneNumber + model.accountUser
                + model.requestTime, "YOUR_HMAC_KEY");
        // subscribeOn moves the network call to an io thread, and observeOn returns every callback
        // to the main thread so view methods can update the UI.
        LoginRetrofitClient.getInstance(RetrofitClient.getURL_CRM(), true).create(LoginAPI.class)
                .requestOTP(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading()).doFinally(() -> {
                    // doFinally runs after either success or error; hideLoading is skipped once
                    // the view has detached.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel response) {
                        // If the view detached while the request was in flight, the result is
                        // dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A response counts as success only when it carries a mess; the phone
                        // number and user name from this call are passed back with it.
                        if (response.mess != null) {
                            getMvpView().getOTPSuccess(phoneNumber, userName, response.mess);
                        } else {
                            handleApiError(new ANError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The thrown error is not inspected; every failure reaches handleApiError
                        // as a fresh ANError.
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void clickBack() {
        getMvpView().back();
    }

    @Override
    public void resetAccount(String phone, String accountName, String strOTP, AlertDialog dialog) {
        // Unlike requestOTP, this body has no timestamp or checksum; only phone, account and OTP
        // are sent.
        ResetAccount model = new ResetAccount();
        model.phoneNumber = phone;
        model.accountUser = accountName;
        model.otp = strOTP;
        LoginRetrofitClient.getInstance(RetrofitClient.getURL_CRM(), true).create(LoginAPI.class)
                .resetAccount(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading()).doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (response.mess != null) {
                            // The dialog given to resetAccount is handed back with the message, so
                            // the view acts on the same dialog that started the reset.
                            getMvpView().resetAccountSuccess(response.mess, dialog);
                        } else {
                            handleApiError(new ANError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // As in requestOTP, the cause is discarded and a new ANError is reported.
                        handleApiError(new ANError());
                    }
                });
    }
}
