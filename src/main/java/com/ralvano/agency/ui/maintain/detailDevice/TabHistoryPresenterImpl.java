/*
 * Fetches one page of a device's history from the billing-monitor base URL and hands it to the
 * attached TabHistoryView. The screen id chooses among three DeviceApi calls: maintenance,
 * replacement, and breakdown, which also receives any other id. Each call runs on the IO scheduler
 * and delivers results on the Android main thread. The three chains share the same handling: an
 * optional loading indicator, a success check on the response's status code, and mapping of HTTP
 * and other failures to the base presenter's error handlers.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.DeviceApi;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava3.HttpException;

public class TabHistoryPresenterImpl<V extends TabHistoryView> extends BasePresenter<V> implements TabHistoryPresenter<V> {
    public TabHistoryPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * doLoadmore is not sent with the request. It is passed back with the data so the view knows
     * whether to append or replace, and isPullRefresh only controls the loading indicator.
     */
    @Override
    public void getListData(String type, Long oomDeviceId, int startRecord, int maxRecord, boolean doLoadmore, boolean isPullRefresh) {
        // This id is matched ignoring case; the replacement id below must match exactly, and every
        // other value goes to the breakdown call.
        if ("SCREEN_HISTORY_MAINTAIN_DEVICE".equalsIgnoreCase(type)) {
            // The network call runs on Schedulers.io() and the callbacks run on the main thread,
            // because they update views.
            RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(DeviceApi.class)
                    .getDeviceHistory(oomDeviceId, startRecord, maxRecord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        // During a pull-to-refresh the swipe layout already shows its spinner, so
                        // the presenter's loading indicator is shown only for other loads.
                        if (!isPullRefresh) getMvpView().showLoading();
                    })
                    .doFinally(() -> {
                        // Runs after success or error; the attach check avoids calling hideLoading
                        // on a view that is no longer attached.
                        if (!isPullRefresh && isViewAttached()) getMvpView().hideLoading();
                    })
                    .subscribe(new DisposableSingleObserver<ResponseModel<List<DetailDeviceMaintain>>>() {
                        @Override
                        public void onSuccess(ResponseModel<List<DetailDeviceMaintain>> response) {
                            // Results that arrive after the view detached are ignored.
                            if (!isViewAttached()) return;
                            if (response.mess != null) {
                                // Success needs status code 1 and a non-null list, and an empty
                                // list still counts as success, leading to the no-result state.
                                // Any other code reports an error and shows the server's
                                // description, with 2 as the second argument. When mess itself is
                                // null, nothing is sent to the view.
                                if (response.mess.code == 1 && response.singleData != null) {
                                    getMvpView().onGetListDataSuccess(response.singleData, doLoadmore);
                                } else {
                                    getMvpView().onGetListDataError();
                                    getMvpView().showMessage(response.mess.description, 2);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isViewAttached()) return;
                            // The view is told first so that its isLoading flag and spinner reset
                            // before the error is reported.
                            getMvpView().onGetListDataError();
                            // HTTP failures hand the response's error body to handleApiError2; any
                            // other throwable goes to handleApiError with a new ANError.
                            if (e instanceof HttpException) {
                                handleApiError2(((HttpException) e).response().errorBody());
                            } else {
                                handleApiError(new ANError());
                            }
                        }


                    });

        } else if ("SCREEN_HISTORY_INSTEAD_DEVICE".equals(type)) {
            // Same chain as the maintenance branch, but it fetches replacement history as
            // DeviceBroken rows.
            RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(DeviceApi.class)
                    .getDeviceReplaceHistory(oomDeviceId, startRecord, maxRecord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        if (!isPullRefresh) getMvpView().showLoading();
                    })
                    .doFinally(() -> {
                        if (!isPullRefresh && isViewAttached()) getMvpView().hideLoading();
                    })
                    .subscribe(new DisposableSingleObserver<ResponseModel<List<DeviceBroken>>>() {
                        @Override
                        public void onSuccess(ResponseModel<List<DeviceBroken>> response) {
                            if (!isViewAttached()) return;
                            if (response.mess != null) {
                                if (response.mess.code == 1 && response.singleData != null) {
                                    getMvpView().onGetListDataSuccess(response.singleData, doLoadmore);
                                } else {
                                    getMvpView().onGetListDataError();
                                    getMvpView().showMessage(response.mess.description, 2);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isViewAttached()) return;
                            getMvpView().onGetListDataError();
                            if (e instanceof HttpException) {
                                handleApiError2(((HttpException) e).response().errorBody());
                            } else {
                                handleApiError(new ANError());
                            }
                        }

                    });
        } else {
            // Breakdown history, also used for any screen id not matched above; it parses into
            // DeviceBroken like the replacement branch.
            RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(DeviceApi.class)
                    .getDeviceBrokenHistory(oomDeviceId, startRecord, maxRecord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        if (!isPullRefresh) getMvpView().showLoading();
                    })
                    .doFinally(() -> {
                        if (!isPullRefresh && isViewAttached()) getMvpView().hideLoading();
                    })
                    .subscribe(new DisposableSingleObserver<ResponseModel<List<DeviceBroken>>>() {
                        @Override
                        public void onSuccess(ResponseModel<List<DeviceBroken>> response) {
                            if (!isViewAttached()) return;
                            if (response.mess != null) {
                                if (response.mess.code == 1 && response.singleData != null) {
                                    getMvpView().onGetListDataSuccess(response.singleData, doLoadmore);
                                } else {
                                    getMvpView().onGetListDataError();
                                    getMvpView().showMessage(response.mess.description, 2);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isViewAttached()) return;
                            getMvpView().onGetListDataError();
                            if (e instanceof HttpException) {
                                handleApiError2(((HttpException) e).response().errorBody());
                            } else {
                                handleApiError(new ANError());
                            }
                        }

                    });

        }
    }
}
