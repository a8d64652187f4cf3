/*
 * Loads device-list data from the billing-monitor service and reports the results to the attached
 * view. Each request builds a Retrofit API from RetrofitClient, runs on the io scheduler and
 * delivers on the main thread, wrapped in showLoading and hideLoading. A response counts as
 * success only when its mess code is 1 and singleData is non-null. Other codes show
 * mess.description, and a missing mess produces no callback at all. Transport failures go to
 * handleApiError2 with the HTTP error body, or to handleApiError otherwise. getPrepareData
 * combines the device, station, group and position requests into a single load.
 */
package com.ralvano.agency.ui.maintain.device;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.DeviceApi;
import com.ralvano.agency.ui.maintain.MaintainApi;
import com.ralvano.agency.ui.maintain.model.DevicePrepareData;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.ListDeviceResponse;
import com.ralvano.agency.ui.maintain.model.ListGroupResponse;
import com.ralvano.agency.ui.maintain.model.Position;
import com.ralvano.agency.ui.maintain.model.Station;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.adapter.rxjava3.HttpException;

/**
 * Presenter for any view type that extends ListDeviceView; the DataManager is only passed on to
 * BasePresenter.
 */
public class ListDevicePresenterImpl<V extends ListDeviceView> extends BasePresenter<V> implements ListDevicePresenter<V> {

    public ListDevicePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getListDevice(List<Integer> station_id, List<Integer> state_id, List<Integer> group_id, List<Integer> position_id, int skip, int take, String serial, boolean doLoadmore, boolean isPullRefresh) {
        // The filter lists and serial go straight to DeviceApi, and skip and take page the
        // results; for example, skip 30 with take 30 asks for the second page of thirty.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(DeviceApi.class)
                .getListDevice(station_id, state_id, group_id, position_id, skip, take, serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Pull-to-refresh skips the loading dialog, and the matching check in
                    // doFinally keeps show and hide paired.
                    if (!isPullRefresh) {
                        getMvpView().showLoading();
                    }
                })
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loader is hidden on
                    // every outcome while the view is still attached.
                    if (!isPullRefresh && isViewAttached()) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<ListDeviceResponse>>() {
                    @Override
                    public void onSuccess(ResponseModel<ListDeviceResponse> responseObject) {
                        // Results that arrive after the view has detached are dropped without any
                        // callback.
                        if (!isViewAttached()) {
                            return;
                        }

                        if (responseObject.mess != null) {
                            if (responseObject.mess.code == 1 && responseObject.singleData != null) {
                                // doLoadmore is passed through unchanged, so the view receives the
                                // same flag the caller gave.
                                getMvpView().onGetListDeviceSuccess(responseObject.singleData, doLoadmore);
                            } else {
                                // The view gets the error callback first, then the server's
                                // description as a type 2 message.
                                getMvpView().onGetListDeviceError();
                                getMvpView().showMessage(responseObject.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Transport errors also call onGetListDeviceError before the error is
                        // handled, so the view is told on both failure paths.
                        getMvpView().onGetListDeviceError();
                        // HttpException carries the server's response, so its error body goes to
                        // handleApiError2; any other failure, such as a timeout or a parse error,
                        // becomes an empty ANError for handleApiError.
                        if (e instanceof HttpException) {
                            handleApiError2(((HttpException) e).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    @Override
    public void getListStation() {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class)
                .getListStation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // There is no pull-refresh flag here, so the loading dialog is always shown.
                    getMvpView().showLoading();
                })
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Station>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<Station>> responseModel) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (responseModel.mess != null) {
                            if (responseModel.mess.code == 1 && responseModel.singleData != null) {
                                getMvpView().onGetListStationSuccess(responseModel.singleData);
                            } else {
                                getMvpView().showMessage(responseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * skip and take are forwarded to DeviceApi as they are; the interface names them offSet and
     * maxResult.
     */
    @Override
    public void getListGroup(int skip, int take) {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(DeviceApi.class)
                .getListGroup(skip, take)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    getMvpView().showLoading();
                })
                .doFinally(() -> {
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<List<Group>>>() {
                    @Override
                    public void onSuccess(ResponseModel<List<Group>> responseModel) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (responseModel.mess != null) {
                            if (responseModel.mess.code == 1 && responseModel.singleData != null) {
                                // Here singleData is already a List of Group, while the
                                // no-argument getListGroup used in getPrepareData returns a
                                // ListGroupResponse that must be unwrapped.
                                getMvpView().onGetListGroupSuccess(responseModel.singleData);
                            } else {
                                getMvpView().showMessage(responseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public void getPrepareData() {
        // First page of devices, with no filters and no serial: skip 0, take 30.
        final Single<ResponseModel<ListDeviceResponse>> deviceResponseSingle = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(DeviceApi.class)
                .getListDevice(null, null, null, null, 0, 30, null);
        final Single<ResponseModel<List<Station>>> stationResponseSingle = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(MaintainApi.class)
                .getListStation();
        // The no-argument variant of getListGroup returns the ListGroupResponse wrapper rather
        // than a plain list.
        final Single<ResponseModel<ListGroupResponse>> cycleResponseSingle = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(DeviceApi.class)
                .getListGroup();
        // Positions are read in one batch of up to 1000, starting at offset 0, with no further
        // paging.
        final Single<ResponseModel<List<Position>>> positionResponseSingle = RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR()).create(MaintainApi.class)
                .getListPosition(0, 1000);

        // zip subscribes to all four requests and calls DevicePrepareData's constructor only when
        // every one succeeds. If any single request fails, onError runs once and none of the other
        // results reach the view.
        Single.zip(deviceResponseSingle, stationResponseSingle, cycleResponseSingle, positionResponseSingle, DevicePrepareData::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    // One loading dialog covers all four requests, so it is hidden once, after the
                    // combined result or failure.
                    if (isViewAttached()) getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<DevicePrepareData>() {
                    @Override
                    public void onSuccess(DevicePrepareData devicePrepareData) {
                        if (!isViewAttached()) {
                            return;
                        }

                        ResponseModel<ListDeviceResponse> deviceResponse = devicePrepareData.getListDeviceResponse();
                        ResponseModel<List<Station>> stationResponse = devicePrepareData.getStationResponse();
                        ResponseModel<ListGroupResponse> groupResponse = devicePrepareData.getGroupResponse();
                        ResponseModel<List<Position>> positionResponse = devicePrepareData.getPositionResponse();

                        // Each of the four responses is checked on its own, so a rejected one
                        // shows its message while the others are still delivered, in the order
                        // device, station, group, position.
                        if (deviceResponse.mess != null) {
                            if (deviceResponse.mess.code == 1 && deviceResponse.singleData != null) {
                                // doLoadmore is false because this is the first page. A rejected
                                // device response here only shows a message and, unlike in
                                // getListDevice, does not call onGetListDeviceError.
                                getMvpView().onGetListDeviceSuccess(deviceResponse.singleData, false);
                            } else {
                                getMvpView().showMessage(deviceResponse.mess.description, 2);
                            }
                        }

                        if (stationResponse.mess != null) {
                            if (stationResponse.mess.code == 1 && stationResponse.singleData != null) {
                                getMvpView().onGetListStationSuccess(stationResponse.singleData);
                            } else {
                                getMvpView().showMessage(stationResponse.mess.description, 2);
                            }
                        }

                        if (groupResponse.mess != null) {
                            if (groupResponse.mess.code == 1 && groupResponse.singleData != null) {
                                // The group list sits inside the ListGroupResponse wrapper as
                                // listData.
                                getMvpView().onGetListGroupSuccess(groupResponse.singleData.listData);
                            } else {
                                getMvpView().showMessage(groupResponse.mess.description, 2);
                            }
                        }

                        if (positionResponse.mess != null) {
                            if (positionResponse.mess.code == 1 && positionResponse.singleData != null) {
                                getMvpView().onGetListPositionSuccess(positionResponse.singleData);
                            } else {
                                getMvpView().showMessage(positionResponse.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A detached view gets neither a callback nor error handling for the
                        // combined failure.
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
}
