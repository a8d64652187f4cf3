/*
 * Runs the two requests against the CRM base URL. Each call builds the Retrofit API, runs on the
 * io scheduler and delivers on the main thread. Loading is shown on subscribe and hidden when the
 * Single ends, whether it succeeds or fails. Replies with mess.code 1 are forwarded to the view;
 * other codes show mess.description. Transport and HTTP errors go to the base presenter's error
 * handlers.
 */
package com.ralvano.agency.ui.serial;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

public class ListSerialErrorPresenterImpl<V extends ListSerialErrorView> extends BasePresenter<V> implements ListSerialErrorPresenter<V> {

    public ListSerialErrorPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void search(int pageSize, int startRecord, boolean isLoadMore) {

        // A new API instance is created from the client on each call.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ListSerialErrorApi.class).getListSerialError(pageSize, startRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel<ListSerialErrorResponse>>() {
                    @Override
                    public void onSuccess(ResponseModel<ListSerialErrorResponse> response) {
                        // Results that arrive after the view has detached are dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A reply without mess is ignored: there is no callback and no message.
                        if (response.mess != null) {
                            // Code 1 with a null singleData also falls through to the message
                            // branch.
                            if (response.mess.code == 1 && response.singleData != null) {
                                getMvpView().onSearchSuccess(response.singleData,isLoadMore);
                            } else {
                                getMvpView().showMessage(response.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // HTTP errors pass their error body to handleApiError2; any other failure
                        // goes to handleApiError with an empty ANError.
                        if (throwable instanceof HttpException) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void updateStatus(Integer epcErrorId, UpdateSerialErrorRequest request) {
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ListSerialErrorApi.class).updateSerialError(epcErrorId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel response) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (response.mess != null) {
                            // The update reply carries no data that is read; only the code is
                            // checked.
                            if (response.mess.code == 1) {
                                // epcErrorId is the argument passed in, not a value from the
                                // reply, so the view can find the row it updated.
                                getMvpView().onUpdateSerialSuccess(epcErrorId);
                            } else {
                                getMvpView().showMessage(response.mess.description, 2);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (throwable instanceof HttpException) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
