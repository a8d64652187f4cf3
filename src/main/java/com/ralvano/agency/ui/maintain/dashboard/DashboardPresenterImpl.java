/*
 * Loads the maintenance dashboard data from the billing-monitor service and hands it to a
 * DashboardView. Each public method builds a Retrofit MaintainApi call as an RxJava Single, runs
 * it on the io scheduler, delivers it on the Android main thread and wraps it with the view's
 * loading indicator. The three single-request methods unwrap the ResponseModel and route it to a
 * success callback or to showMessage. getPrepareData and refreshData zip several requests and pass
 * the raw responses on. Every method splits errors the same way: HTTP errors go to handleApiError2
 * with the error body, and any other failure goes to handleApiError.
 */
package com.ralvano.agency.ui.maintain.dashboard;

import android.util.Pair;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.MaintainApi;
import com.ralvano.agency.ui.maintain.model.DeviceApproveResponse;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.ui.maintain.model.TotalDeviceResponse;
import com.ralvano.agency.util.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava3.HttpException;

/**
 * V is generic, so a presenter can be bound to any DashboardView subtype, and all access to the
 * view goes through getMvpView() from BasePresenter.
 */
public class DashboardPresenterImpl<V extends DashboardView> extends BasePresenter<V> implements DashboardPresenter<V> {

    public DashboardPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getListStation() {
        // showLoading fires when the request is subscribed, and hideLoading runs in doFinally
        // after either onSuccess or onError. That way the indicator is cleared on both paths, and
        // hideLoading runs on the main thread because doFinally comes after observeOn.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class).getListStation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Station>>>() {
                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull ResponseModel<List<Station>> listResponseModel) {
                        // The view may have detached while the request was in flight, so the
                        // result is dropped rather than delivered to a view that is gone.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only code 1 with a non-null singleData counts as success. For example,
                        // code 0 shows mess.description through showMessage with 2 as the second
                        // argument, and a response whose mess is null reaches neither callback.
                        if (listResponseModel.mess != null) {
                            if (listResponseModel.mess.code == 1 && listResponseModel.singleData != null) {
                                getMvpView().onGetListStationSuccess(listResponseModel.singleData);
                            } else {
                                getMvpView().showMessage(listResponseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An HttpException carries the Retrofit response of a failed HTTP call,
                        // and its error body is handed to handleApiError2. Other throwables, such
                        // as I/O failures, have no body, so they get a blank ANError instead.
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                           handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getDeviceApprove(String stationId, String fromDate, String toDate) {
        // Same flow as getListStation, but stationId, fromDate and toDate are passed unchanged to
        // getListDeviceApprove.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class).getListDeviceApprove(stationId, fromDate, toDate)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .doOnSubscribe(disposable -> getMvpView().showLoading())
               .doFinally(() -> getMvpView().hideLoading())
               .subscribe(new DisposableSingleObserver<ResponseModel<List<DeviceApproveResponse>>>() {
                   @Override
                   public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull ResponseModel<List<DeviceApproveResponse>> listResponseModel) {
                       if (!isViewAttached()) {
                           return;
                       }
                       if (listResponseModel.mess != null) {
                           // Uses the same success rule as the station list: code 1 with data goes
                           // to onGetLisDeviceApproveSuccess, and any other code with a mess shows
                           // its description.
                           if (listResponseModel.mess.code == 1 && listResponseModel.singleData != null) {
                               getMvpView().onGetLisDeviceApproveSuccess(listResponseModel.singleData);
                           } else {
                               getMvpView().showMessage(listResponseModel.mess.description, 2);
                           }
                       }
                   }

                   @Override
                   public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                       if (!isViewAttached()) {
                           return;
                       }
                       if (e instanceof HttpException) {
                           handleApiError2(((HttpException) e).response().errorBody());
                       } else {
                           handleApiError(new ANError());
                       }
                   }
               });
    }

    @Override
    public void geTotalDevice(String stationId) {
        Single<ResponseModel<TotalDeviceResponse>> mTotalDeviceApi;
        // A null stationId selects the all-stations total through getAllTotalDevice. For example,
        // stationId "12" calls getTotalDevice("12") instead.
        if (stationId == null) {
            mTotalDeviceApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(MaintainApi.class).getAllTotalDevice();
        } else {
            mTotalDeviceApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(MaintainApi.class).getTotalDevice(stationId);
        }
        mTotalDeviceApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel<TotalDeviceResponse>>() {
                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull ResponseModel<TotalDeviceResponse> totalDeviceResponse) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (totalDeviceResponse.mess != null) {
                            if (totalDeviceResponse.mess.code == 1 && totalDeviceResponse.singleData != null) {
                                getMvpView().onGetTotalDeviceSuccess(totalDeviceResponse.singleData);
                            } else {
                                getMvpView().showMessage(totalDeviceResponse.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getPrepareData(String stationId, String fromDate, String toDate) {
        Single<ResponseModel<TotalDeviceResponse>> mTotalDeviceApi;
        // Uses the same null-stationId choice as geTotalDevice, but here the Single is only built
        // and does not run until the zip below subscribes to it.
        if (stationId == null) {
            mTotalDeviceApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(MaintainApi.class).getAllTotalDevice();
        } else {
            mTotalDeviceApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(MaintainApi.class).getTotalDevice(stationId);
        }
        // A second MaintainApi instance from the same base URL supplies the station-list and
        // approval calls.
        MaintainApi mMaintainApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class);

        // zip subscribes to all three requests and emits one Triple only after each of them
        // succeeds. The first failure goes straight to onError and the other results are dropped,
        // so the view never receives a partial set.
        Single.zip(
                mMaintainApi.getListStation(),
                mMaintainApi.getListDeviceApprove(stationId,fromDate, toDate),
                mTotalDeviceApi, (t1, t2, t3) -> new Triple<>(t1, t2, t3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<Triple<ResponseModel<List<Station>>, ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>>>() {
                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Triple<ResponseModel<List<Station>>, ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the single-request methods, no mess.code check happens here. The
                        // view receives all three raw ResponseModels and must inspect each one
                        // itself.
                        getMvpView().onGetPrepareSuccess(result);
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void refreshData(String stationId, String fromDate, String toDate, boolean isPullRefresh) {
        // Builds the same total-device Single as getPrepareData, but refreshData skips the station
        // list and zips only approvals and totals into an android.util.Pair.
        Single<ResponseModel<TotalDeviceResponse>> mTotalDeviceApi;
        if (stationId == null) {
            mTotalDeviceApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(MaintainApi.class).getAllTotalDevice();
        } else {
            mTotalDeviceApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                    .create(MaintainApi.class).getTotalDevice(stationId);
        }
        MaintainApi mMaintainApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class);

        Single.zip(
                mMaintainApi.getListDeviceApprove(stationId,fromDate, toDate),
                mTotalDeviceApi, (t1, t2) -> new Pair<>(t1, t2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // When isPullRefresh is true, neither showLoading nor hideLoading is called.
                    // These two checks must stay in step, or the indicator would be shown without
                    // ever being hidden.
                    if (!isPullRefresh) {
                        getMvpView().showLoading();
                    }
                })
                .doFinally(() -> {
                    if (!isPullRefresh) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<Pair<ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>>>() {
                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Pair<ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onRefreshDataSuccess(result);
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Notifies the view on every failure, HTTP or not, before the shared error
                        // handling runs; onRefreshDataSuccess covers the successful path.
                        getMvpView().onRefreshDataError();
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
