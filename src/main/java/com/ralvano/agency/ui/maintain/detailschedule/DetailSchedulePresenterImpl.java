/*
 * Fetches a maintenance schedule's devices, groups and positions from the billing-monitor service
 * and hands the results to the attached view. Each method builds a MaintainApi client, runs the
 * request on the io scheduler and delivers the result on the Android main thread, where the result
 * is dropped if the view has detached. A response counts as success only when its mess code is 1
 * and its singleData is non-null; any other mess is shown as a message, and a null mess is
 * ignored. getPrepareData loads all three lists together for the first screen, while getListDevice
 * and getListGroup each reload one list afterwards.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.MaintainApi;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.Position;
import com.ralvano.agency.util.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava3.HttpException;

public class DetailSchedulePresenterImpl<V extends DetailScheduleView> extends BasePresenter<V>
        implements DetailSchedulePresenter<V> {
    public DetailSchedulePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getListDevice(Integer id, List<Integer> status, List<Integer> groups, List<Integer> positions, int startIndex, int pageSize, boolean doLoadmore, boolean isPullRefresh) {
        // Passes the filters and the page window straight to getListDeviceOfSchedule; doLoadmore
        // plays no part in the request and is only handed back to the view, so the view can tell
        // an appended page from a replacement.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class)
                .getListDeviceOfSchedule(id, status, groups, positions, startIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // A pull refresh skips the loading indicator here and in doFinally, so show
                    // and hide stay paired for both kinds of call.
                    if (!isPullRefresh) getMvpView().showLoading();
                })
                .doFinally(() -> {
                    // doFinally runs after success, after error or on disposal, so the indicator
                    // is hidden on every path; the attach check keeps it from touching a view that
                    // has gone.
                    if (!isPullRefresh && isViewAttached()) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<DeviceMaintain>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<DeviceMaintain>> dataItemResponseModel) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When mess is null the response is dropped without calling either view
                        // callback.
                        if (dataItemResponseModel.mess != null) {
                            if (dataItemResponseModel.mess.code == 1 && dataItemResponseModel.singleData != null) {
                                getMvpView().onGetListDeviceSuccess(dataItemResponseModel.singleData, doLoadmore);
                            } else {
                                // The view hears of the failure before the server's description is
                                // shown; for example, a mess code of 0 calls onGetListDeviceError
                                // and then shows the description.
                                getMvpView().onGetListDeviceError();
                                getMvpView().showMessage(dataItemResponseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The view is told of every failure before the error is sorted by kind
                        // below.
                        getMvpView().onGetListDeviceError();
                        // An HTTP failure passes the response's error body to handleApiError2; any
                        // other throwable goes to handleApiError with a new ANError.
                        if (throwable instanceof HttpException)
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        else
                            handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getListGroup(Integer id) {
        // Follows the same pipeline as getListDevice, but always shows the loading indicator, and
        // the view has no error callback for groups, so a failure reaches the user only as a
        // message or through the api-error handlers.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class)
                .getListGroupOfSchedule(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Group>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<Group>> dataItemResponseModel) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (dataItemResponseModel.mess != null) {
                            if (dataItemResponseModel.mess.code == 1 && dataItemResponseModel.singleData != null) {
                                getMvpView().onGetListGroupSuccess(dataItemResponseModel.singleData);
                            } else {
                                getMvpView().showMessage(dataItemResponseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (throwable instanceof HttpException)
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        else
                            handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getPrepareData(Integer id) {
        // One MaintainApi instance serves all three requests.
        MaintainApi maintainApi = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(MaintainApi.class);

        // The first device page starts at 0 with a size of 30 and passes null for the status,
        // group and position arguments.
        Single<ResponseModel<List<DeviceMaintain>>> single1
                = maintainApi.getListDeviceOfSchedule(id, null, null, null, 0, 30);
        Single<ResponseModel<List<Group>>> single2
                = maintainApi.getListGroupOfSchedule(id);
        // Asks for up to 1000 positions starting at index 0 in a single call.
        Single<ResponseModel<List<Position>>> single3
                = maintainApi.getListPosition(0, 1000);

        // zip subscribes to all three requests and emits once, after every one has succeeded,
        // packing the results in order into a Triple. If any request fails, the whole zip fails,
        // the other requests are disposed and onError receives that first error, so none of the
        // three lists reaches the view.
        Single.zip(single1, single2, single3, Triple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<Triple<ResponseModel<List<DeviceMaintain>>, ResponseModel<List<Group>>, ResponseModel<List<Position>>>>() {
                    @Override
                    public void onSuccess(Triple<ResponseModel<List<DeviceMaintain>>, ResponseModel<List<Group>>, ResponseModel<List<Position>>> listResponseModelResponseModelResponseModelTriple) {

                        if (!isViewAttached()) {
                            return;
                        }

                        ResponseModel<List<DeviceMaintain>> response1 = listResponseModelResponseModelResponseModelTriple.getFirst();
                        ResponseModel<List<Group>> response2 = listResponseModelResponseModelResponseModelTriple.getSecond();
                        ResponseModel<List<Position>> response3 = listResponseModelResponseModelResponseModelTriple.getThird();

                        // Each response is checked on its own, so one bad mess shows a message
                        // while the other lists still load; one pass can show up to three
                        // messages.
                        if (response1.mess != null) {
                            if (response1.mess.code == 1 && response1.singleData != null) {
                                // The first page replaces the list rather than being appended.
                                getMvpView().onGetListDeviceSuccess(response1.singleData, false);
                            } else {
                                getMvpView().showMessage(response1.mess.description, 2);
                            }
                        }

                        if (response2.mess != null) {
                            if (response2.mess.code == 1 && response2.singleData != null) {
                                getMvpView().onGetListGroupSuccess(response2.singleData);
                            } else {
                                getMvpView().showMessage(response2.mess.description, 2);
                            }
                        }

                        if (response3.mess != null) {
                            if (response3.mess.code == 1 && response3.singleData != null) {
                                getMvpView().onGetListPositionSuccess(response3.singleData);
                            } else {
                                getMvpView().showMessage(response3.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Errors are sorted the same way as in the other methods and apply to
                        // whichever of the three requests failed first.
                        if (e instanceof retrofit2.HttpException)
                            handleApiError2(((retrofit2.HttpException) e).response().errorBody());
                        else
                            handleApiError(new ANError());
                    }
                });
    }
}
