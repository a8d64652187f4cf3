/*
 * Sends broken-device and replacement-device requests for the maintenance screen and reports each
 * outcome to the attached view. Every method builds a DeviceApi from RetrofitClient against the
 * billing-monitor base URL, runs the call on the io scheduler and delivers it on the Android main
 * thread, with showLoading and hideLoading around it. Each observer first checks isViewAttached,
 * then treats a ResponseModel whose mess.code is 1 as success; any other code shows
 * mess.description. HTTP failures pass their error body to handleApiError2, and all other
 * throwables go to handleApiError with an empty ANError.
 */
package com.ralvano.agency.ui.maintain.deivcemaintain;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.DeviceApi;
import com.ralvano.agency.ui.maintain.model.BrokenRequest;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

/**
 * V is bound to DeviceMaintenanceView so that getMvpView() exposes the result callbacks used
 * below.
 */
public class DeviceMaintainPresenterImpl<V extends DeviceMaintenanceView>
    extends BasePresenter<V>
        implements DeviceMaintainPresenter<V> {

    public DeviceMaintainPresenterImpl(DataManager mDataManager) {
        super(mDataManager);
    }

    /**
     * Loads one broken-device request by id. When isPullRefresh is true the loading indicator is
     * neither shown nor hidden; otherwise it is shown on subscribe and hidden in doFinally, which
     * runs after success, error or disposal.
     */
    @Override
    public void getDetailBrokenDevice(Long oomBrokenDeviceRequestId, boolean isPullRefresh) {

        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
            .create(DeviceApi.class).getDetailBrokenDevice(oomBrokenDeviceRequestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> {
                if (!isPullRefresh) getMvpView().showLoading();

            })
            .doFinally(() -> {

                if (!isPullRefresh) getMvpView().hideLoading();
            })
            .subscribe(new DisposableSingleObserver<ResponseModel<DeviceBroken>>() {

                @Override
                public void onSuccess(ResponseModel<DeviceBroken> response) {

                    if (!isViewAttached()) return;

                    // A null mess produces no view callback at all, so the screen gets neither the
                    // success nor the error callback.
                    if (response.mess != null) {

                        // Both conditions are needed: code 1 with a null singleData still takes
                        // the else branch, reporting onGetDetailBrokenDeviceError and showing the
                        // server description.
                        if (response.mess.code == 1 && response.singleData != null) {

                            getMvpView().onGetDetailBrokenDeviceSuccess(response.singleData);
                        } else {
                            getMvpView().onGetDetailBrokenDeviceError();
                            getMvpView().showMessage(response.mess.description, 2);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    if (!isViewAttached()) return;

                    // Only this method tells the view about the failure itself, before the shared
                    // error handling runs.
                    getMvpView().onGetDetailBrokenDeviceError();
                    if (throwable instanceof HttpException) {

                        // HttpException carries the non-2xx Retrofit response, so its errorBody
                        // holds the server's error payload for handleApiError2.
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        // Any other throwable, such as an I/O failure, is reported through
                        // handleApiError with a fresh ANError.
                        handleApiError(new ANError());
                    }
                }
            });
    }

    /**
     * Submits a replacement-device request for oomDeviceId; on code 1 with a non-null singleData,
     * the created DeviceBroken is passed to createRequestSuccess.
     */
    @Override
    public void createRequestDeviceInstead(Long oomDeviceId, BrokenRequest deviceInsteadRequest) {

        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
            .create(DeviceApi.class).createRequestDeviceInstead(oomDeviceId, deviceInsteadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> getMvpView().showLoading())
            .doFinally(() -> getMvpView().hideLoading())
            .subscribe(new DisposableSingleObserver<ResponseModel<DeviceBroken>>() {

                @Override
                public void onSuccess(ResponseModel<DeviceBroken> response) {

                    if (!isViewAttached()) return;

                    if (response.mess != null) {

                        // The null check comes first here, but the outcome matches the detail
                        // call: both conditions must hold, otherwise only the message is shown and
                        // no error callback fires.
                        if (response.singleData != null && response.mess.code == 1) {

                            getMvpView().createRequestSuccess(response.singleData);
                        } else {

                            getMvpView().showMessage(response.mess.description, 2);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                }
            });
    }

    /**
     * Same flow as createRequestDeviceInstead against the broken-device endpoint, and it shares
     * the createRequestSuccess callback, so the callback alone does not tell the view which
     * request created the record.
     */
    @Override
    public void createRequestDeviceBroken(Long oomDeviceId, BrokenRequest deviceBrokenRequest) {

        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
            .create(DeviceApi.class)
            .createRequestDeviceBroken(oomDeviceId, deviceBrokenRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> getMvpView().showLoading())
            .doFinally(() -> getMvpView().hideLoading())
            .subscribe(new DisposableSingleObserver<ResponseModel<DeviceBroken>>() {

                @Override
                public void onSuccess(ResponseModel<DeviceBroken> response) {

                    if (!isViewAttached()) return;

                    if (response.mess != null) {

                        if (response.singleData != null && response.mess.code == 1) {

                            getMvpView().createRequestSuccess(response.singleData);
                        } else {

                            getMvpView().showMessage(response.mess.description, 2);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                }
            });
    }

    /**
     * Updates an existing request by its id. Only mess.code is checked, so code 1 with a null
     * singleData still reaches updateRequestSuccess, which takes no argument.
     */
    @Override
    public void updateRequestDevice(Long oomBrokenDeviceRequestId,
        BrokenRequest deviceInsteadRequest) {

        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
            .create(DeviceApi.class)
            .updateRequestDevice(oomBrokenDeviceRequestId, deviceInsteadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> getMvpView().showLoading())
            .doFinally(() -> getMvpView().hideLoading())
            .subscribe(new DisposableSingleObserver<ResponseModel<DeviceBroken>>() {

                @Override
                public void onSuccess(ResponseModel<DeviceBroken> response) {

                    if (!isViewAttached()) return;

                    if (response.mess != null) {

                        if (response.mess.code == 1) {

                            getMvpView().updateRequestSuccess();
                        } else {

                            getMvpView().showMessage(response.mess.description, 2);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                }
            });
    }

    /**
     * Posts through the same DeviceApi.updateRequestDevice call as updateRequestDevice, with the
     * caller's BrokenRequest carrying the change; the success callback here is
     * cancelRequestDeviceSuccess.
     */
    @Override
    public void cancelRequestDevice(Long oomBrokenDeviceRequestId,
        BrokenRequest deviceInsteadRequest) {

        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
            .create(DeviceApi.class)
            .updateRequestDevice(oomBrokenDeviceRequestId, deviceInsteadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> getMvpView().showLoading())
            .doFinally(() -> getMvpView().hideLoading())
            .subscribe(new DisposableSingleObserver<ResponseModel>() {

                // The response is typed as a raw ResponseModel because only mess is read and
                // singleData is never used.
                @Override
                public void onSuccess(ResponseModel response) {

                    if (!isViewAttached()) return;

                    if (response.mess != null) {

                        if (response.mess.code == 1) {

                            getMvpView().cancelRequestDeviceSuccess();
                        } else {

                            getMvpView().showMessage(response.mess.description, 2);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                }
            });
    }
}
