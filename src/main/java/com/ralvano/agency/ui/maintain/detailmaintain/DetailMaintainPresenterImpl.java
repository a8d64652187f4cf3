/*
 * Drives the maintenance-detail screen by making network calls against the billing-monitor base
 * URL and passing the results to a DetailMaintenanceView. Two methods fetch data: a device's
 * maintenance detail and its check-case list. Three methods submit update requests. Every call
 * builds its service through RetrofitClient, runs on the IO scheduler, is observed on the Android
 * main thread and is wrapped in showLoading/hideLoading; the fetches skip the indicator on a pull
 * refresh. A reply is judged by mess.code, where 1 means success and any other code shows
 * mess.description. Thrown failures go to handleApiError2 with the HTTP error body, or to
 * handleApiError with a new ANError.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.DeviceApi;
import com.ralvano.agency.ui.maintain.MaintainApi;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DetailMaintainRequest;
import com.ralvano.agency.ui.maintain.model.DetailMaintainResponse;
import com.ralvano.agency.ui.maintain.model.DeviceBrokenRequest;
import com.ralvano.agency.ui.maintain.model.DeviceInsteadRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.adapter.rxjava3.HttpException;

/**
 * Generic over the view type so any DetailMaintenanceView can be bound; all view access goes
 * through the inherited getMvpView(), and each result callback first checks isViewAttached().
 */
public class DetailMaintainPresenterImpl<V extends DetailMaintenanceView> extends BasePresenter<V>
        implements DetailMaintainPresenter<V> {

    /**
     * The DataManager is only handed to BasePresenter; the requests in this class build their
     * clients through RetrofitClient instead.
     */
    public DetailMaintainPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Fetches one maintained device's detail by id. With isPullRefresh true, for example
     * getDetailDevice(5L, true), neither showLoading nor hideLoading is called; with false, the
     * indicator is shown on subscribe and hidden once the call ends.
     */
    @Override
    public void getDetailDevice(Long oomMaintainDeviceId, boolean isPullRefresh) {
        // The request runs on the IO scheduler and its result is observed on the Android main
        // thread, so the observer and doFinally can call the view directly.
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(DeviceApi.class)
                .getDetailDeviceMaintain(oomMaintainDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (!isPullRefresh) {
                        getMvpView().showLoading();
                    }
                })
                .doFinally(() -> {
                    // doFinally runs after onSuccess or onError has been delivered, and also on
                    // disposal, so the indicator shown on subscribe is hidden whatever the
                    // outcome.
                    if (!isPullRefresh) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<DetailDeviceMaintain>>() {
                    @Override
                    public void onSuccess(ResponseModel<DetailDeviceMaintain> responseModel) {
                        // The view may have detached while the request was in flight; returning
                        // here drops the result instead of calling into a view that is no longer
                        // attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A reply without mess is ignored: neither the success nor the error hook
                        // fires, and only the loading indicator is hidden.
                        if (responseModel.mess != null) {
                            // Success needs both code 1 and a payload; a code 1 reply with a null
                            // singleData falls into the else branch and shows mess.description.
                            if (responseModel.mess.code == 1 && responseModel.singleData != null) {
                                getMvpView().onGetDetailDeviceMaintainSuccess(responseModel.singleData);
                            } else {
                                getMvpView().onGetDetailDeviceMaintainError();
                                getMvpView().showMessage(responseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The view's error hook is called before the generic handling, for HTTP
                        // and non-HTTP failures alike.
                        getMvpView().onGetDetailDeviceMaintainError();
                        // An HttpException's error body is handed to handleApiError2; any other
                        // throwable is reported as a new, empty ANError.
                        if (e instanceof HttpException) {
                            handleApiError2((((HttpException) e).response()).errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Loads the check-case list for a maintained device from MaintainApi. It uses the same
     * loading, attachment and code 1 rules as getDetailDevice, but reports through
     * onGetDetailMaintainSuccess and onGetDetailMaintainError.
     */
    @Override
    public void getListCheckCase(Long oomMaintainDeviceId, boolean isPullRefresh) {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class)
                .getListCheckCase(oomMaintainDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (!isPullRefresh) {
                        getMvpView().showLoading();
                    }
                })
                .doFinally(() -> {
                    if (!isPullRefresh) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<DetailMaintainResponse>>() {
                    @Override
                    public void onSuccess(ResponseModel<DetailMaintainResponse> responseModel) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (responseModel.mess != null) {
                            if (responseModel.mess.code == 1 && responseModel.singleData != null) {
                                getMvpView().onGetDetailMaintainSuccess(responseModel.singleData);
                            } else {
                                getMvpView().onGetDetailMaintainError();
                                getMvpView().showMessage(responseModel.mess.description, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onGetDetailMaintainError();
                        if (e instanceof HttpException) {
                            handleApiError2((((HttpException) e).response()).errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Submits the DeviceInsteadRequest through DeviceApi. Unlike the fetches it always shows the
     * loading indicator, and the view has no error hook for it, so failures surface only through
     * showMessage or the error handlers.
     */
    @Override
    public void updatedDeviceInstead(DeviceInsteadRequest deviceInsteadRequest) {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(DeviceApi.class)
                .updateDeviceInstead(deviceInsteadRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (responseModel.mess != null) {
                            // Only the code is checked here, so the raw ResponseModel is enough:
                            // code 1 counts as success without any payload, and any other code
                            // shows mess.description.
                            if (responseModel.mess.code == 1) {
                                getMvpView().updateDeviceInsteadSuccess();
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
                            handleApiError2((((HttpException) e).response()).errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Submits the DeviceBrokenRequest through DeviceApi with the same flow as
     * updatedDeviceInstead; code 1 calls updatedDeviceBrokenSuccess.
     */
    @Override
    public void updatedDeviceBroken(DeviceBrokenRequest deviceBrokenRequest) {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(DeviceApi.class)
                .updateDeviceBroken(deviceBrokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (responseModel.mess != null) {
                            if (responseModel.mess.code == 1) {
                                getMvpView().updatedDeviceBrokenSuccess();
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
                            handleApiError2((((HttpException) e).response()).errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Submits the DetailMaintainRequest through MaintainApi rather than DeviceApi. Code 1 calls
     * updatedDetailMaintainSuccess, other codes show mess.description, and a null mess gives no
     * feedback beyond hiding the loading indicator.
     */
    @Override
    public void updatedDetailMaintain(DetailMaintainRequest detailMaintainRequest) {
        RetrofitClient.getInstance(RetrofitClient.getURL_BASE_URL_BILLING_MONITOR())
                .create(MaintainApi.class)
                .updateDetailMaintain(detailMaintainRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel responseModel) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (responseModel.mess != null) {
                            if (responseModel.mess.code == 1) {
                                getMvpView().updatedDetailMaintainSuccess();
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
                            handleApiError2((((HttpException) e).response()).errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }
}
