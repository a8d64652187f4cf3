/*
 * Loads plate transactions from the service at RetrofitClient.getURL_CRM_V2() and hands them to
 * the attached view. The request runs on the io scheduler, and results return on the main thread.
 * Loading shows from subscription until the stream ends.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

public class CheckStatusSerialPresenterImpl<V extends CheckStatusSerialView> extends BasePresenter<V>
        implements CheckStatusSerialPresenter<V> {

    public CheckStatusSerialPresenterImpl(DataManager mDataManager) {
        super(mDataManager);
    }
    @Override
    public void getTransactionsCheckIn(String plateTypeCode, String plate, String timeFrom, String timeTo) {


        // A service instance is created on each call from RetrofitClient.getInstance for that base
        // URL.
        ModifySerialApi apiService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM_V2()).create(ModifySerialApi.class);
        apiService.getTransactionsCheckInV2(plateTypeCode, plate, timeFrom, timeTo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    // Results that arrive after the view has detached are dropped.
                    if (!isViewAttached())
                        return;

                    // Success needs a message, a message code of 1 and non-null singleData;
                    // anything else goes to handleApiError with that message.
                    if (result.mess != null && result.mess.code == 1
                            && result.singleData != null) {
                        getMvpView().getTransactionsCheckInSuccess((TransactionsVehicle) result.singleData);
                    } else {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached())
                        return;

                    // HTTP errors pass their error body to handleApiError2, and every other
                    // failure gets a generic ANError.
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }
}
