/*
 * Drives the cart screen: it loads balances, submits a ticket purchase and requests an OTP from
 * the CRM service, and reports each result to the attached CartFragmentView. Every method builds a
 * CustomerAPI from the RetrofitClient instance for the CRM URL. It shows loading before the
 * request and hides it once the request is answered. getBalanceInfo and purchaseTicket use
 * enqueued Retrofit callbacks, while getData and requestOTP use RxJava Singles that run on the io
 * scheduler and deliver on the main thread. Failures are passed to BasePresenter's handleApiError,
 * or to handleApiError2 with the HTTP error body.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.cart;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CartFragmentPresenterImpl<V extends CartFragmentView> extends BasePresenter<V>
        implements CartFragmentPresenter<V> {

    public CartFragmentPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    // region ====================== Retrofit ===========================

    @Override
    public void getBalanceInfo(String customerId, String contractsId) {

        // A fresh CustomerAPI is created on each call, so the presenter keeps no API object
        // between requests.
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);

        // thực hiện gọi api
        Call<ResponseBalance> mCall = dataService.getBalanceInfo(customerId, contractsId);

        // call loading true
        getMvpView().showLoading();

        // thực hiện gọi api vào trả về kết quả
        mCall.enqueue(new Callback<ResponseBalance>() {

            //dữ liệu văng lại được trong onResponse
            @Override
            public void onResponse(Call<ResponseBalance> call, Response<ResponseBalance> response) {

                // call loading false
                getMvpView().hideLoading();

                // Success needs both a 2xx status and a parsed body, so a 2xx reply with an empty
                // body falls into the error branch.
                if (response.isSuccessful() && response.body() != null) {
                    // getdata
                    getMvpView().onBalanceInfo(response.body());
                } else {

                    // The generic balance error is shown first in every failure case; any server
                    // message is handled after it.
                    getMvpView().showMessage(R.string.balance_error, 2);

                    if (response.body() != null && response.body().getMess() != null) {
                        handleApiError(new ANError(response.body().getMess()));
                    }
                }
            }

            //có lỗi trả về
            @Override
            public void onFailure(Call<ResponseBalance> call, Throwable throwable) {
                // onFailure covers network and conversion failures where no HTTP response exists,
                // so only a blank ANError is passed on.
                getMvpView().showMessage(R.string.balance_error, 2);

                //hide loading dialog
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void purchaseTicket(final Context context, String customerId, String contractsId, RequestBody body,
                               AlertDialog dialog, TextView tvOk) {

        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);

        // thực hiện gọi api
        Call<ResponsePerchaseTicket> mCall = dataService.perchaseTicket(customerId, contractsId, body);

        // Loading is shown before enqueue, and both callbacks hide it again.
        getMvpView().showLoading();

        // thực hiện gọi api vào trả về kết quả
        mCall.enqueue(new Callback<ResponsePerchaseTicket>() {

            //dữ liệu văng lại được trong onResponse
            @Override
            public void onResponse(Call<ResponsePerchaseTicket> call, Response<ResponsePerchaseTicket> response) {
                getMvpView().hideLoading();

                // A reply counts as readable only if it is 2xx and has both a body and a mess
                // object; anything else gets the generic localized failure text.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getMess() != null) {
                    // Only mess.code 1 together with non-null data is a completed purchase, and
                    // the dialog is handed over so the view can act on it. Any other code, for
                    // example 0, shows the server's own description instead.
                    if (response.body().getMess().code == 1
                            && response.body().getData() != null) {
                        getMvpView().perchaseComplete(response.body().getData(),
                                dialog);
                    } else {
                        getMvpView().perchaseError(response.body().getMess().description,
                                tvOk);
                    }
                } else {
                    getMvpView().perchaseError(context
                            .getString(R.string.faild_perchase), tvOk);
                }
            }

            //có lỗi trả về
            @Override
            public void onFailure(Call<ResponsePerchaseTicket> call, Throwable throwable) {
                // The OK button may be null; when present it is re-enabled here so the user can
                // press it again after a network failure.
                if (tvOk != null) {
                    tvOk.setEnabled(true);
                }

                getMvpView().perchaseError(context
                        .getString(R.string.faild_perchase), tvOk);

                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getData(String customerId, String contractsID, String preferred_username) {

        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class);

        // The first Single fetches the customer's balance for the contract, and the second fetches
        // the balance of the logged-in user named by preferred_username.
        Single<ResponseBalance> result1 = dataService.
                getBalanceInfoRX(customerId, contractsID);

        Single<ResponseBalance> result2 = dataService
                .getBalanceUserRx(preferred_username);

        // zip waits for both requests and emits them as a Pair with the customer balance first. If
        // either request fails, the whole zip goes to onError and neither balance is shown.
        Single
                .zip(result1, result2, (Pair::new))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so loading is hidden on
                    // every path, but only while a view is still attached.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<Pair<ResponseBalance, ResponseBalance>>() {

                    @Override
                    public void onSuccess(Pair<ResponseBalance, ResponseBalance> result) {

                        ResponseBalance responseBalanceCustomer = result.first;
                        ResponseBalance responseBalanceUser = result.second;

                        if (responseBalanceCustomer != null) {
                            // getdata
                            getMvpView().onBalanceInfo(responseBalanceCustomer);
                        } else {

                            getMvpView().showMessage(R.string.balance_customer_error, 2);
                        }

                        if (responseBalanceUser != null) {
                            getMvpView().onBalanceUserInfo(responseBalanceUser);
                        } else {

                            getMvpView().showMessage(R.string.balance_error, 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpException means the server answered with a non-2xx status, so its
                        // error body is parsed by handleApiError2. IO and parsing errors get a
                        // generic ANError.
                        if (e instanceof HttpException) {
                            // We had non-2XX http error
                            HttpException httpException = (HttpException) e;
                            handleApiError2(httpException.response().errorBody());
                        } else {
                            // We had another error
                            handleApiError(new ANError());
                        }
                    }
                });
    }
    // endregion

    @Override
    public void requestOTP(String customerId, String contractsID, ObjectBodyPurchaseTicket request) {

        // CRM API
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class)
                .requestOTP(7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    // As in getData, loading is hidden on every ending, but only if the view is
                    // still attached.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {

                    @Override
                    public void onSuccess(ResponseModel result) {
                        // The reply may arrive after the fragment has detached, so both callbacks
                        // return early rather than touch a missing view.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null mess is treated as an error. Otherwise the caller's ids and
                        // request are passed through unchanged, so the view receives them together
                        // with the OTP message.
                        if (result.mess != null) {
                            getMvpView().onRequestOTPSuccess(result.mess, customerId, contractsID, request);
                        } else {
                            handleApiError(new ANError());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleApiError(new ANError());
                    }
                });
    }
}
