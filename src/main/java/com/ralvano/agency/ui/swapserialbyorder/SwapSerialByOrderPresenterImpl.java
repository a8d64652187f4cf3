/*
 * Fetches one order's details and reports the outcome to the attached view. getOrderDetail builds
 * the API from the client for getURL_CRM, runs the request on the IO scheduler and delivers
 * results on the main thread. It shows loading on subscribe and hides it at the end if the view is
 * still attached. A non-null response goes to onGetOderDetailSuccess whatever its code. HTTP
 * errors pass their error body to handleApiError2, and every other failure goes to handleApiError
 * with a new ANError.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

public class SwapSerialByOrderPresenterImpl <V extends SwapSerialByOrderView> extends BasePresenter<V> implements SwapSerialByOrderPresenter<V>{
    public SwapSerialByOrderPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getOrderDetail(String orderNumber) {
        // Each call creates a new API instance and subscribes immediately; the fragment receives
        // the result only through the view callbacks.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(SwapSerialByOrderApi.class)
                .getOrderDetail(orderNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    // doFinally runs after success, after error or on disposal, and is guarded
                    // because the view may have detached in the meantime.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<OrderSwapSerial>>() {

                    @Override
                    public void onSuccess(ResponseModel<OrderSwapSerial> response) {
                        // A response that arrives after onDetach is dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null response produces no callback, so the screen keeps whatever it
                        // showed before.
                        if (response != null) {
                            getMvpView().onGetOderDetailSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Retrofit raises HttpException for non-2xx statuses; its error body
                        // carries the server's error content.
                        if (throwable instanceof HttpException) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else {
                            // Network and parsing failures have no HTTP response, so an empty
                            // ANError goes to the generic handler.
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
