/*
 * Presenter that lists, imports, shows and deletes vehicle records for a service contract, and
 * reports each outcome to an attached VehicleListOfOrderDigitalView. Each method builds a new
 * service from RetrofitClient against the CRM base URL. Listing and detail enqueue a Retrofit
 * Call. Import and delete subscribe to an RxJava Single that runs on the IO scheduler and delivers
 * on the Android main thread. Every callback first checks isViewAttached, so results that arrive
 * after the view detaches are dropped. Failures go through the inherited handleApiError or
 * handleApiError2.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.network.model.ApiError;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.VehicleAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractAPI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * V is generic so any subtype of the view contract can be bound. getMvpView and isViewAttached
 * come from BasePresenter.
 */
public class VehicleListOfOrderDigitalPresenterImpl<V extends VehicleListOfOrderDigitalView> extends BasePresenter<V> implements VehicleListOfOrderDigitalPresenter<V> {

    public VehicleListOfOrderDigitalPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void getVehicles(int serviceContractId, Object text, int skip, int take, boolean isLoadmore, boolean isPullRefresh) {
        if (!isPullRefresh)
            getMvpView().showLoading();
        VehicleAPI dataService =
                RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        Call<ResponseListDataModel<RequestVehicleModel>> call = dataService.getListVehicleImport(serviceContractId, null, take, skip);
        call.enqueue(new Callback<ResponseListDataModel<RequestVehicleModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<RequestVehicleModel>> call, Response<ResponseListDataModel<RequestVehicleModel>> response) {
                // On Android, Retrofit delivers this callback on the main thread. The attach check
                // stops anything being pushed to a view that has already detached.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Retrofit gives no body for a non-2xx status, so that case is reported as a plain
                // error. A 2xx body is passed on without any check of its contents.
                if (response.isSuccessful()) {
                    getMvpView().onGetVehicles(response.body(), isLoadmore);
                } else {
                    getMvpView().onGetVehiclesError();
                }

            }

            @Override
            public void onFailure(Call<ResponseListDataModel<RequestVehicleModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().onGetVehiclesError();
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void importFileVehicle(int customerId, int serviceContractId, File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        VehicleAPI service = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleAPI.class);
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the caller's thread when
        // subscribe is called. doFinally hides the indicator after success, error or disposal, and
        // is guarded because the view may have detached by then.
        service.importFileVehicle(customerId, serviceContractId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<ResponseModel<VehicleImport>>() {
                    @Override
                    public void onSuccess(ResponseModel<VehicleImport> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Success needs both a message with code 1 and a non-null singleData. For
                        // example, code 1 with a null singleData falls to the else branch and
                        // shows the server's description. A missing message shows the generic
                        // error string, with 2 passed as the message type.
                        if (result.mess != null) {
                            if (result.mess.code == 1 && result.singleData != null) {
                                getMvpView().onImportVehicles(result.singleData);
                            } else {
                                getMvpView().showMessage(result.mess.description, 2);
                            }
                        } else {
                            getMvpView().showMessage(R.string.error_common, 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An HTTP error hands its raw error body to handleApiError2. An ApiError
                        // carries its server message into an ANError. Anything else, such as a
                        // network failure, becomes an empty ANError.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            handleApiError2(exception.response().errorBody());
                        } else if (e instanceof ApiError) {
                            handleApiError(new ANError(((ApiError) e).mess));
                        } else {
                            handleApiError(new ANError());
                        }

                    }
                });

    }

    @Override
    public void getVehicleDetail(int vehicleImportId) {
        getMvpView().showLoading();
        VehicleContractAPI dataService =
                RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleContractAPI.class);
        Call<ResponseListDataModel<RequestVehicleModel>> getService = dataService.getVehicleDetail(vehicleImportId);
        getService.enqueue(new Callback<ResponseListDataModel<RequestVehicleModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<RequestVehicleModel>> call, Response<ResponseListDataModel<RequestVehicleModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Retrofit leaves the body null for non-2xx responses, so those are decoded from
                // the error body here. The generic message covers the case with neither a body nor
                // an error body.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());

                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }

                } else if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null && response.body().data.listData.size() > 0) {
                    getMvpView().onDetailVehicle(response.body().data.listData.get(0));
                } else {
                    // Reached with a body when the status is not successful, data or listData is
                    // null, or the list has size 0. In each case the body's own message is wrapped
                    // in an ANError.
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<RequestVehicleModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                // A transport failure carries no server message, so an empty ANError is reported.
                handleApiError(new ANError());

            }
        });
    }

    @Override
    public void deleteVehicleImport(int pos, Integer id) {
        VehicleInfoAPI service = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);

        service.deleteVehicleImport(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> {
                    if (isViewAttached()) {
                        getMvpView().hideLoading();
                    }
                })
                .subscribe(new DisposableSingleObserver<ResponseModel>() {

                    @Override
                    public void onSuccess(ResponseModel result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only a message with code 1 counts as a deletion. Any other result first
                        // calls onGetVehiclesError and then shows the server description, or the
                        // generic string when no message came back.
                        if (result.mess != null && result.mess.code == 1) {
                            getMvpView().deleteVehicleImportSuccess(pos);
                        } else {
                            getMvpView().onGetVehiclesError();

                            if (result.mess != null) {
                                getMvpView().showMessage(result.mess.description, 2);
                            } else {
                                getMvpView().showMessage(R.string.error_common, 2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().onGetVehiclesError();

                        // Unlike the import path, ApiError is not singled out here. Every non-HTTP
                        // error becomes an empty ANError.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            handleApiError2(exception.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }

                    }
                });
    }
}
