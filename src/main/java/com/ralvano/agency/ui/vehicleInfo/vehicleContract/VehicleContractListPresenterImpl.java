/*
 * Loads and saves data for the vehicle-contract list screen over Retrofit and delivers each
 * outcome to the attached view. Vehicle groups come from the DMDC base URL and are cached in app
 * preferences. Vehicle lists, vehicle detail, document types and contract attachments come from
 * the CRM base URL. Most calls use enqueued Retrofit callbacks, while getVehicles uses an RxJava
 * Single observed on the main thread. Every callback first checks that the view is still attached,
 * and errors go either to handleApiError2 with a raw error body or to handleApiError with an
 * ANError.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.FileRequestModel;
import com.ralvano.agency.ui.attachFile.ModifyFileAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VehicleContractListPresenterImpl<V extends VehicleContractListView>
    extends BasePresenter<V>
    implements VehicleContractListPresenter<V> {

    /**
     * Cache for the vehicle-group list: getVehicleGroup reads it first and writes it after a
     * successful fetch.
     */
    public AppPreferencesHelper mPre = new AppPreferencesHelper(GlobalApp.getAppContext());

    public VehicleContractListPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getVehicleGroup() {
        // A cached non-empty list is served with no network call; a null or empty cache falls
        // through to the request.
        if (mPre.getVehicleGroup() != null && mPre.getVehicleGroup().size() > 0){
            getMvpView().setGroup(mPre.getVehicleGroup());
            return;
        }
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        Call<ResponseListDataModel<VehicleTypeResponse>> getService = dataService.getGroup();
        getService.enqueue(new Callback<ResponseListDataModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<VehicleTypeResponse>> call, Response<ResponseListDataModel<VehicleTypeResponse>> response) {
                // If the view was detached while the request ran, the response is dropped and no
                // view method, hideLoading included, is called.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Retrofit leaves the body null for non-2xx replies. In that case the raw error
                // body is reported when present, otherwise the generic error string.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // An empty list still reaches setGroup, but only a non-empty one is cached, so an
                // empty reply leads to a fresh request next time.
                if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null) {
                    getMvpView().setGroup(response.body().data.listData);
                    if (response.body().data.listData.size() > 0){
                        mPre.setVehicleGroup(response.body().data.listData);
                    }
                } else {
                    // Reached when the data wrapper or its list is null; the body's mess is
                    // wrapped into the ANError.
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<VehicleTypeResponse>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                // Network or conversion failure: the throwable itself is not passed on, and
                // handleApiError gets an empty ANError.
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getVehicleDetail(int vehicleID) {
        // Loading is shown before the request and hidden in both callbacks once the view is
        // confirmed attached.
        getMvpView().showLoading();
        VehicleContractAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleContractAPI.class);
        Call<ResponseListDataModel<RequestVehicleModel>> getService = dataService.getVehicleDetail(vehicleID);
        getService.enqueue(new Callback<ResponseListDataModel<RequestVehicleModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<RequestVehicleModel>> call, Response<ResponseListDataModel<RequestVehicleModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // The vehicle arrives wrapped in a list; only the first element is used, and an
                // empty list is handled as an error.
                if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null && response.body().data.listData.size() > 0) {
                    getMvpView().onDetailVehicle(response.body().data.listData.get(0));
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<RequestVehicleModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getVehicles(int contractId,
                            String createUser,
                            int startRecord,
                            int maxRecord,
                            boolean doLoadmore,
                            boolean isRefresh, String plateNumber) {

        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // the observer can touch the view directly.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleContractAPI.class)
                .getVehicleByContractId(contractId, startRecord, maxRecord, createUser, "", plateNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // When isRefresh is true, the indicator is neither shown here nor hidden in
                    // doFinally, which keeps the two calls paired.
                    if (!isRefresh)
                        getMvpView().showLoading();
                })
                .doFinally(() -> {
                    // doFinally runs after onSuccess or onError has returned, and also on
                    // disposal.
                    if (!isRefresh)
                        getMvpView().hideLoading();
                })
                .subscribe(new DisposableSingleObserver<ResponseListDataModel<RequestVehicleModel>>() {
                    @Override
                    public void onSuccess(ResponseListDataModel<RequestVehicleModel> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Success is judged by mess.code being 1, not by the HTTP status alone. A
                        // 200 reply carrying any other code goes to the error branch and shows
                        // mess.description.
                        if (result.mess != null && result.mess.code == 1 && result.data != null && result.data.listData != null) {
                            // doLoadmore is handed to the view unchanged along with the list.
                            getMvpView()
                                    .onGetVehiclesSuccess(result.data.listData, doLoadmore);
                        } else {
                            // On every failure path of this call, the view is told of the failure
                            // before the message is shown.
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
                        // A non-2xx reply arrives as HttpException and its error body goes to
                        // handleApiError2; timeouts and other throwables get an empty ANError.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            handleApiError2(httpException.response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                })
        ;
    }

    @Override
    public void getDocTypeAction(int type) {
        getMvpView().showLoading();

        RegisterCustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerAPI.class);
        // For document types the list sits directly on the body, not under the data.listData
        // wrapper used by the other replies.
        Call<ResponseListModel<DocType>> service = customerAPI.getDocTypeAction(type);

        service.enqueue(new Callback<ResponseListModel<DocType>>() {
            @Override
            public void onResponse(Call<ResponseListModel<DocType>> call,
                                   Response<ResponseListModel<DocType>> response) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }

                    return;
                }

                if (response.isSuccessful() && response.body().listData != null) {
                    getMvpView().onGetDocTypeActionSuccess(response.body().listData);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<DocType>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void saveAttachFile(int custId, int contractId, FileRequestModel fileRequestModel, Integer vehicleId) {
        getMvpView().showLoading();
        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);
        // vehicleId is not part of the request; only custId, contractId and the file model are
        // sent.
        Call<ResponseMessModel> regService = registerCustomerService.saveContractFile(custId, contractId, fileRequestModel);
        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // The save counts as done only when mess.code is 1. Its description is shown with
                // type 4, unlike the 2 passed on every failure path in this class.
                if (response.body().mess != null && response.body().mess.code == 1) {
                    getMvpView().showMessage(response.body().mess.description, 4);
                    // vehicleId is passed back unchanged so the view knows which vehicle to open
                    // next.
                    getMvpView().onSaveFileAttachOfContractSuccess(vehicleId);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getListAttachFile(int contractId,
                                  int actionTypeId) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);
        // Every outcome that reaches an attached view calls onGetListAttachFileSuccess, passing
        // null on any failure, before any error is reported.
        Call<ResponseListDataModel<AttachFileModel>> regService = registerCustomerService.getContractFile(contractId, actionTypeId);
        regService.enqueue(new Callback<ResponseListDataModel<AttachFileModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<AttachFileModel>> call, Response<ResponseListDataModel<AttachFileModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() == null) {
                    getMvpView().onGetListAttachFileSuccess(null);
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }

                    return;
                }
                // Unlike the other calls, isSuccessful is not checked here: a body whose
                // data.listData is present counts as success.
                if (response.body().data != null && response.body().data.listData != null) {
                    getMvpView().onGetListAttachFileSuccess(response.body().data.listData);
                } else {
                    getMvpView().onGetListAttachFileSuccess(null);
                    handleApiError(new ANError(response.body().mess));
                }

            }

            @Override
            public void onFailure(Call<ResponseListDataModel<AttachFileModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                // Here the null list is delivered before hideLoading, the reverse of the order in
                // onResponse.
                getMvpView().onGetListAttachFileSuccess(null);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
