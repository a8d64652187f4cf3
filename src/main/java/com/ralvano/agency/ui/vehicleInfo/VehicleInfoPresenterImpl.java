/*
 * Fetches, converts and saves vehicle data for a view that implements VehicleInfoView, sending
 * each result back through that view's setters and callbacks. Each method builds a Retrofit
 * service from RetrofitClient against one of several base URLs (CRM, DMDC or IM). Simple lookups
 * enqueue Retrofit Calls. The multi-step flows (modifyVehicle, the two OCR validations, the
 * digital save and modify, and getStatusRegistSms) are RxJava Singles that run on the io scheduler
 * and deliver on the Android main thread. Each onResponse, onFailure, onSuccess and onError
 * handler, and both subscribe lambdas in getStatusRegistSms, returns early when isViewAttached is
 * false, and errors go to handleApiError or handleApiError2 from BasePresenter. Vehicle type,
 * vehicle group and plate type lists are written to mPre once loaded, and a cached non-empty group
 * list is reused by getVehicleType1.
 */
package com.ralvano.agency.ui.vehicleInfo;

import android.content.Context;
import android.util.Pair;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.network.model.ApiError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.ModifyFileAPI;
import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.ui.contract.modifyserial.ModifySerialApi;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.quickconnection.model.VerifyConnection;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.ralvano.agency.util.FunctionCallBack;
import com.ralvano.agency.util.NetworkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

public class VehicleInfoPresenterImpl<V extends VehicleInfoView> extends BasePresenter<V> implements VehicleInfoPresenter<V> {
    /**
     * Codes for getVehicleType1's typeAPI. The request picks getType for 1 and getGroup for any
     * other value, but the response is handed to the view only for 1 or 2.
     */
    public static final int TYPE_VEHICLE_TYPE = 1;
    public static final int TYPE_VEHICLE_GROUP = 2;

    /**
     * Preferences helper built from the application context. It is the store this presenter reads
     * and writes for the vehicle type, vehicle group and plate type lists.
     */
    public AppPreferencesHelper mPre=new AppPreferencesHelper(GlobalApp.getAppContext());
    /**
     * The DataManager goes to BasePresenter. mPre is set by its field initializer, which Java runs
     * right after this super call returns.
     */
    public VehicleInfoPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }


    /**
     * Looks up a vehicle's registration by plate number on the CRM service. It turns the flat
     * response into a VehicleInfoModel holding one ListData entry and passes it to
     * getVehicleRegistryCallback. On a non-1 code the view gets the server's description and a
     * null model. On an HTTP error or a transport failure it gets a null model plus a flag that is
     * true only when the given Context reports no network connection.
     */
    @Override
    public void getVehicleRegistry(String plateNumber, Context context) {
        getMvpView().showLoading();
        // The service interface is created on each call against the CRM base URL.
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);
        Call<VehicleInfoModelResponse> search = dataService.getVehicleRegistry(plateNumber);
        search.enqueue(new Callback<VehicleInfoModelResponse>() {
            @Override
            public void onResponse(Call<VehicleInfoModelResponse> call, Response<VehicleInfoModelResponse> response) {

                // If the view was detached while the request was in flight, every view update is
                // skipped, including hideLoading.
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                if (response.isSuccessful() && response.body() != null) {

                    // Code 1 is the success code, and the VehicleInfoModel is built only in that
                    // case.
                    if (response.body().mess.code == 1) {
                        VehicleInfoModelResponse res = response.body();
                        VehicleInfoModelResponse.Data data = res.data;
                        // The model is filled from the inside out: one ListData goes into a new
                        // list, the list goes into Data, and Data goes into the model.
                        VehicleInfoModel model = new VehicleInfoModel();
                        VehicleInfoModel.Data infoData = new VehicleInfoModel.Data();
                        infoData.listData = new ArrayList<>();
                        VehicleInfoModel.ListData infoModel = new VehicleInfoModel.ListData();

                        // A vehicleTypeId that is null or not a decimal integer (for example
                        // "abc") makes parseInt throw. The exception is swallowed, and the field
                        // keeps whatever value a new ListData starts with.
                        try {
                            infoModel.vehicleTypeId = Integer.parseInt(data.vehicleTypeId);
                        } catch (Exception ignored) {
                        }
                        // Each copy sits in its own try block, so if one field fails, for example
                        // when data itself is null, the remaining copies are still attempted.
                        try {
                            infoModel.seatNumber = data.seatNumber;
                        } catch (Exception ignored) {
                        }
                        try {
                            infoModel.netWeight = data.netWeight;
                        } catch (Exception ignored) {
                        }
                        try {
                            infoModel.grossWeight = data.grossWeight;
                        } catch (Exception ignored) {
                        }
                        try {
                            infoModel.cargoWeight = data.cargoWeight;
                        } catch (Exception ignored) {
                        }
                        try {
                            infoModel.pullingWeight = data.pullingWeight;
                        } catch (Exception ignored) {
                        }
                        try {
                            // Parsed the same way as vehicleTypeId. The string "12" becomes the
                            // int 12, and an unparsable value leaves the default.
                            infoModel.vehicleMarkId = Integer.parseInt(data.vehicleMarkId);
                        } catch (Exception ignored) {
                        }
                        // Owner, chassis and engine numbers are copied as strings with no
                        // conversion.
                        infoModel.owner = data.owner;
                        infoModel.chassicNumber = data.chassicNumber;
                        infoModel.engineNumber = data.engineNumber;
                        infoData.listData.add(infoModel);
                        model.data = infoData;

                        // false tells the view the null-free result did not come from a lost
                        // connection.
                        getMvpView().getVehicleRegistryCallback(model, false);
                    } else {
                        // The server's own description is shown before the view learns the lookup
                        // produced no model.
                        getMvpView().showMessage(response.body().mess.description, 2);
                        getMvpView().getVehicleRegistryCallback(null, false);
                    }
                } else {
                    // The flag is true only when NetworkUtils reports the device offline, so the
                    // view can tell offline failures from server rejections. The error body is
                    // parsed afterwards by handleApiError2.
                    getMvpView().getVehicleRegistryCallback(null, !NetworkUtils.isNetworkConnected(context));
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleInfoModelResponse> call, Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                getMvpView().getVehicleRegistryCallback(null, !NetworkUtils.isNetworkConnected(context));

                // An HttpException carries a Retrofit Response whose error body handleApiError2
                // can read. Any other throwable, such as an IOException from a dropped connection,
                // is reported as a generic ANError.
                if (throwable instanceof HttpException) {
                    handleApiError2(((HttpException) throwable).response().errorBody());
                } else {
                    handleApiError(new ANError());
                }
            }
        });
    }


    /**
     * Loads the vehicle type list or the vehicle group list from the DMDC service into the view. A
     * group request is answered from mPre when a non-empty list is cached, with no network call.
     * Type lists are fetched on every call. Both kinds are stored in mPre after a successful
     * response.
     */
    @Override
    public void getVehicleType1(int typeAPI) {
        // A null or empty cached group list falls through to the network request below.
        if(typeAPI == TYPE_VEHICLE_GROUP && mPre.getVehicleGroup()!=null && mPre.getVehicleGroup().size()>0){
            getMvpView().setGroup(mPre.getVehicleGroup());
            return;
        }
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        Call<ResponseListDataModel<VehicleTypeResponse>> getService;

        // Any typeAPI other than TYPE_VEHICLE_TYPE requests the group list.
        if (typeAPI != TYPE_VEHICLE_TYPE) {
            getService = dataService.getGroup();
        } else {
            getService = dataService.getType();
        }

        getService.enqueue(new Callback<ResponseListDataModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<VehicleTypeResponse>> call, Response<ResponseListDataModel<VehicleTypeResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                // A null body means either an HTTP error, whose error body goes to
                // handleApiError2, or a response with no parsable body, which is reported with the
                // common error string.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // The view is set before the list is cached, and the cache is written only when
                // data and listData are both present.
                if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null) {
                    if (typeAPI == TYPE_VEHICLE_TYPE) {
                        getMvpView().setType(response.body().data.listData);
                        mPre.setVehicleType(response.body().data.listData);
                    } else if (typeAPI == TYPE_VEHICLE_GROUP) {
                        getMvpView().setGroup(response.body().data.listData);
                        mPre.setVehicleGroup(response.body().data.listData);
                    }
                } else {
                    // The body is known to be non-null here, so its mess, which may carry a server
                    // description, is wrapped for handleApiError.
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<VehicleTypeResponse>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                // On a transport failure nothing is cached and no list is set on the view; only a
                // generic ANError is reported.
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Fetches one of the DMDC lookup lists by code. Code 3 fetches marks, 4 brands, 5 plate types,
     * and any other value colours. The response is dispatched by a second switch, which delivers
     * colours only for code 6. Plate types are also saved to mPre.
     */
    @Override
    public void getVehicleType2(int typeAPI) {
        getMvpView().showLoading();
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        Call<ResponseListModel<VehicleTypeResponse>> getService;

        // Example: typeAPI 5 calls getPlateType. On success the list goes to setPlateType and is
        // then saved with savePlateTypes.
        switch (typeAPI) {
            case 3:
                getService = dataService.getMark();
                break;
            case 4:
                getService = dataService.getBrand();
                break;
            case 5:
                getService = dataService.getPlateType();
                break;
            default:
                getService = dataService.getColours();
                break;
        }

        getService.enqueue(new Callback<ResponseListModel<VehicleTypeResponse>>() {
            @Override
            public void onResponse(Call<ResponseListModel<VehicleTypeResponse>> call, Response<ResponseListModel<VehicleTypeResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                // Same null-body handling as getVehicleType1: the error body goes to
                // handleApiError2 if present, otherwise the common error string is shown.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // ResponseListModel keeps listData directly on the body. ResponseListDataModel,
                // used above, nests it under data.
                if (response.isSuccessful() && response.body().listData != null) {
                    switch (typeAPI) {
                        case 3:
                            getMvpView().setMark(response.body().listData);
                            break;
                        case 4:
                            getMvpView().setBrand(response.body().listData);
                            break;
                        case 5:
                            getMvpView().setPlateType(response.body().listData);
                            mPre.savePlateTypes(response.body().listData);
                            break;
                        case 6:
                            getMvpView().setColours(response.body().listData);
                            break;
                    }
                } else {
                    // A successful response without a list, or an unsuccessful one, is reported
                    // through its mess.
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<VehicleTypeResponse>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Asks the CRM service to produce a file name for the vehicle request. On code 1 the name goes
     * to onGetFileNameSuccess together with the original request and a null file request. On other
     * codes the server's description is shown.
     */
    @Override
    public void getFileName(RequestVehicleModel requestVehicleModel) {
        getMvpView().showLoading();
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);
        Call<ResponseModel<VehicleFileModel>> call = dataService.getFileName(requestVehicleModel);

        call.enqueue(new Callback<ResponseModel<VehicleFileModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<VehicleFileModel>> call, Response<ResponseModel<VehicleFileModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                // With no body, the error body is parsed if present, otherwise the common error
                // string is shown, and nothing else runs.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }

                // Any exception thrown while reading the body, for example singleData being null
                // on code 1, is turned into a generic ANError instead of leaving the callback.
                try {
                    if (response.isSuccessful() && response.body().mess != null) {
                        if (response.body().mess.code == 1) {
                            getMvpView().onGetFileNameSuccess(response.body().singleData.getFileName(), requestVehicleModel, null);
                        } else {
                            getMvpView().showMessage(response.body().mess.description, 2);
                        }
                    } else {
                        // Reached when the HTTP status is unsuccessful or the body has no mess.
                        // The mess, possibly null, is wrapped for handleApiError.
                        handleApiError(new ANError(response.body().mess));
                    }
                } catch (Exception e) {
                    handleApiError(new ANError());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<VehicleFileModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Same flow as getFileName, but it calls the createSignatureFile endpoint and passes
     * fileRequestModel through to onGetFileNameSuccess. The view thus receives the attachment
     * request alongside the generated name.
     */
    @Override
    public void createSignatureFile(RequestVehicleModel requestVehicleModel, VehicleFileRequestModel fileRequestModel) {
        getMvpView().showLoading();
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);
        Call<ResponseModel<VehicleFileModel>> call = dataService.createSignatureFile(requestVehicleModel);
        call.enqueue(new Callback<ResponseModel<VehicleFileModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<VehicleFileModel>> call, Response<ResponseModel<VehicleFileModel>> response) {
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

                // Reading singleData is guarded the same way as in getFileName, so an exception
                // while reading the body becomes a generic error.
                try {
                    if (response.isSuccessful() && response.body().mess != null) {
                        if (response.body().mess.code == 1) {
                            getMvpView().onGetFileNameSuccess(response.body().singleData.getFileName(), requestVehicleModel, fileRequestModel);
                        } else {
                            getMvpView().showMessage(response.body().mess.description, 2);
                        }
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } catch (Exception e) {
                    handleApiError(new ANError());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<VehicleFileModel>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Saves changes to a vehicle for a customer and contract. With a file request, the vehicle's
     * attachments are updated through ModifyFileAPI, and the vehicle update is sent only if that
     * step returns code 1. Without one, only the vehicle update runs. On code 1 the view shows the
     * description with type 4 and moves on through continueScreen; other codes show it with type
     * 2.
     */
    @Override
    public void modifyVehicle(int cusId, int contractId, int vehicleId, RequestVehicleModel requestVehicleModel, VehicleFileRequestModel fileRequestModel) {
        // Loading is shown at once, before either chain is subscribed. doOnSubscribe shows it
        // again, and doFinally hides it when the chain ends.
        getMvpView().showLoading();
        if (fileRequestModel != null) {
            // Update the attached files first, then the vehicle itself
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyFileAPI.class)
                    .updateVehicleProfile(vehicleId, fileRequestModel)
                    .flatMap(responseMessModel -> {
                        // A non-1 code from the file update becomes an ApiError. It ends the chain
                        // before modifyVehicle is requested, and RxJava delivers it to onError,
                        // which shows its mess description.
                        if (responseMessModel.mess.code != 1) {
                            throw new ApiError(responseMessModel.description, responseMessModel.mess);
                        }
                        return RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class)
                                .modifyVehicle(cusId, contractId, vehicleId, requestVehicleModel);
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> getMvpView().showLoading())
                    .doFinally(() -> getMvpView().hideLoading())
                    .subscribe(new DisposableSingleObserver<ResponseMessModel>() {
                        @Override
                        public void onSuccess(ResponseMessModel responseModel) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // This checks the vehicle update's own response, since the file step
                            // has already passed.
                            if (responseModel.mess.code == 1) {
                                // The indicator is hidden before continueScreen runs. doFinally
                                // calls hideLoading again after onSuccess returns.
                                getMvpView().hideLoading();
                                getMvpView().showMessage(responseModel.mess.description, 4);
                                getMvpView().continueScreen();
                            } else {
                                getMvpView().showMessage(responseModel.mess.description, 2);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Errors are sorted in order: first an ApiError from the file step
                            // that has a mess, then an HTTP error with an error body, and anything
                            // else becomes a generic ANError.
                            if (throwable instanceof ApiError && ((ApiError) throwable).mess != null) {
                                getMvpView().showMessage(((ApiError) throwable).mess.description, 2);
                            } else if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null) {
                                handleApiError2(((HttpException) throwable).response().errorBody());
                            } else {
                                handleApiError(new ANError());
                            }
                        }
                    });
        } else {
            // Without a file request only the vehicle update runs. It uses the same success and
            // loading handling, and its onError has no ApiError branch because this chain has no
            // step of its own that raises one.
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class)
                    .modifyVehicle(cusId, contractId, vehicleId, requestVehicleModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> getMvpView().showLoading())
                    .doFinally(() -> getMvpView().hideLoading())
                    .subscribe(new DisposableSingleObserver<ResponseMessModel>() {
                        @Override
                        public void onSuccess(ResponseMessModel responseModel) {
                            if (!isViewAttached()) {
                                return;
                            }

                            if (responseModel.mess.code == 1) {
                                getMvpView().hideLoading();
                                getMvpView().showMessage(responseModel.mess.description, 4);
                                getMvpView().continueScreen();
                            } else {
                                getMvpView().showMessage(responseModel.mess.description, 2);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }

                            // Only an HTTP error that has an error body is parsed; every other
                            // failure is reported generically.
                            if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null) {
                                handleApiError2(((HttpException) throwable).response().errorBody());
                            } else {
                                handleApiError(new ANError());
                            }
                        }
                    });
        }
    }

    /**
     * Asks DMDC which vehicle group matches the given type id, seat number and weights, passing
     * null as the final argument, and sends the match to setGroupV3. No loading indicator is used.
     */
    @Override
    public void getVehicleGroupType(String vehicleTypeId, String seatNumber, String cargoWeight, String grossWeight, String netWeight, String pullingWeight) {
        VehicleInfoAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(VehicleInfoAPI.class);
        Call<ResponseModel<VehicleGroupModel>> getService;

        getService = dataService.getGroupType(vehicleTypeId, seatNumber, cargoWeight, grossWeight, netWeight, pullingWeight, null);

        getService.enqueue(new Callback<ResponseModel<VehicleGroupModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<VehicleGroupModel>> call, Response<ResponseModel<VehicleGroupModel>> response) {
                if (!isViewAttached()) {
                    return;
                }

                // A missing body leaves the view untouched; setGroupV3 is not called at all.
                if (response.body() == null) {
                    return;
                }

                // A group counts as found only when it has a non-null name. An unsuccessful
                // response, or one without a named group, sends null so the view can clear its
                // group.
                if (response.isSuccessful() && response.body().singleData != null && response.body().singleData.name != null) {
                    getMvpView().setGroupV3(response.body().singleData);
                } else {
                    getMvpView().setGroupV3(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<VehicleGroupModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                // A transport failure also sends null instead of showing an error.
                getMvpView().setGroupV3(null);
            }
        });
    }

    /**
     * Loads the files attached to vehicleId through ModifyFileAPI on the CRM service and passes
     * their list to onLoadFileSucces.
     */
    @Override
    public void getAttachFileVehicle(int vehicleId) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyFileAPI.class);
        Call<ResponseListDataModel<AttachFileModel>> regService = registerCustomerService.getVehicleFile(vehicleId);

        regService.enqueue(new Callback<ResponseListDataModel<AttachFileModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<AttachFileModel>> call, Response<ResponseListDataModel<AttachFileModel>> response) {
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

                // Only the presence of data.listData is tested, not the HTTP status or mess code.
                // An empty list still counts as success.
                if (response.body().data != null && response.body().data.listData != null) {
                    getMvpView().onLoadFileSucces(response.body().data.listData);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }

            }

            @Override
            public void onFailure(Call<ResponseListDataModel<AttachFileModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Wraps the serial in a VerifyConnection and posts it to the IM service. Code 1 runs
     * callBackSuccess, so the caller decides the next step. A response that has a mess with
     * another code shows a message. A null body or null mess, including an HTTP error, gives a
     * generic error without parsing the error body.
     */
    @Override
    public void verifySerial(String query, FunctionCallBack callBackSuccess) {
        getMvpView().showLoading();
        VerifyConnection verifyConnection = new VerifyConnection();
        verifyConnection.serial = query;
        VehicleInfoAPI vehicleInfoAPI = RetrofitClient.getInstance(RetrofitClient.getURL_IM()).create(VehicleInfoAPI.class);
        Call<ResponseModel> regService = vehicleInfoAPI.verifySerial(verifyConnection);
        regService.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> result) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();

                if (result.body() != null && result.body().mess != null && result.body().mess.code == 1) {
                    callBackSuccess.callback();
                } else if (result.body() != null && result.body().mess != null) {
                    // The text shown is the body's top-level description field, not
                    // mess.description.
                    getMvpView().showMessage(result.body().description, 2);
                } else {
                    handleApiError(new ANError());
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Checks a plate number against a code and contract id on the CRM service. The whole
     * ResponseModel<FeeConnect> goes to the view whenever it has a mess, whatever its code, so the
     * view decides how to treat it. The error body is parsed only when no usable body arrived.
     */
    @Override
    public void checkPlateNumberBeforeAttack(String plateNumber, String code, Integer contractId) {
        VehicleInfoAPI vehicleInfoAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);
        Call<ResponseModel<FeeConnect>> regService = vehicleInfoAPI.checkPlateNumberBeforeAttack(plateNumber, code, contractId);
        regService.enqueue(new Callback<ResponseModel<FeeConnect>>() {
            @Override
            public void onResponse(Call<ResponseModel<FeeConnect>> call, Response<ResponseModel<FeeConnect>> result) {
                if (!isViewAttached()) {
                    return;
                }

                // hideLoading runs here although this method does not call showLoading itself.
                getMvpView().hideLoading();

                if (result.body() != null && result.body().mess != null) {
                    getMvpView().onCheckPlateNumberBeforeAttack(result.body());
                } else {
                    if (result.errorBody() != null) {
                        handleApiError2(result.errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<FeeConnect>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    /**
     * Fetches slide images for a vehicle mark and a type from the CRM service. typeLocal is never
     * sent to the server; it is only passed back to showSlideImage with the result.
     */
    @Override
    public void getListImageSupport(String markId, int type, int typeLocal) {
        getMvpView().showLoading();
        VehicleInfoAPI vehicleInfoAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);
        Call<ResponseModel<SlideImageByVehicleMark>> regService = vehicleInfoAPI.getListImageSupport(markId, type);
        regService.enqueue(new Callback<ResponseModel<SlideImageByVehicleMark>>() {
            @Override
            public void onResponse(Call<ResponseModel<SlideImageByVehicleMark>> call, Response<ResponseModel<SlideImageByVehicleMark>> result) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().hideLoading();

                // The mess code is not checked. Any body with a mess passes its singleData, which
                // may be null, and every other outcome passes null.
                if (result.body() != null && result.body().mess != null) {
                    getMvpView().showSlideImage(result.body().singleData, typeLocal);
                } else {
                    getMvpView().showSlideImage(null, typeLocal);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<SlideImageByVehicleMark>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                getMvpView().showSlideImage(null, typeLocal);
            }
        });
    }

    /**
     * Validates the vehicle data by OCR for a customer and contract, then on code 1 requests a
     * file name with getFileNameRx. Both responses travel as a Pair so onSuccess can read them
     * together. On code -1 with a non-empty result list, the OCR data goes to showDialogOcrError
     * and no file name is requested. Any other result becomes an ApiError for onError.
     */
    @Override
    public void validateOcrAndCreateFile(RequestVehicleModel requestVehicleModel) {
        VehicleInfoAPI api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);

        api.validateOcrVehicle(requestVehicleModel.custId, requestVehicleModel.contractId, requestVehicleModel)
                .flatMap(response -> {
                    // Single.zip waits for both sources. Single.just emits the OCR response at
                    // once, so the Pair (first is the OCR result, second is the file response) is
                    // emitted when getFileNameRx answers.
                    if (response.mess != null && response.mess.code == 1)
                        return Single.zip(Single.just(response), api.getFileNameRx(requestVehicleModel), Pair::new);
                    else if (response.mess != null && response.mess.code == -1 && response.data != null && !response.data.listData.isEmpty()) {
                        // OCR mismatch: pass the result on without requesting a file name
                        return Single.zip(Single.just(response), Single.just(new ResponseModel<VehicleFileModel>()), Pair::new);
                    } else {
                        // The ApiError has empty text and carries the response's mess, which is
                        // null when the response had none. onError then builds the ANError from
                        // that mess.
                        throw new ApiError("", response.mess);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<Pair<ResponseListDataModel<ValidateOcr>, ResponseModel<VehicleFileModel>>>() {
                    @Override
                    public void onSuccess(Pair<ResponseListDataModel<ValidateOcr>, ResponseModel<VehicleFileModel>> response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        ResponseListDataModel<ValidateOcr> responseOcr = response.first;
                        ResponseModel<VehicleFileModel> responseFile = response.second;

                        // A file name is delivered only when the OCR code is 1 and the file
                        // response also has code 1 and a non-null singleData. Otherwise the file
                        // response's description is shown.
                        if (responseOcr.mess != null && responseOcr.mess.code == 1) {
                            if (responseFile.mess != null && responseFile.singleData != null && responseFile.mess.code == 1)
                                getMvpView().onGetFileNameSuccess(responseFile.singleData.getFileName(), requestVehicleModel, null);
                            else
                                getMvpView().showMessage(responseFile.mess.description, 2);
                        } else if (responseOcr.mess != null && responseOcr.mess.code == -1 && responseOcr.data != null) {
                            // Here the Pair's second element is the empty ResponseModel from
                            // flatMap, and it is never read.
                            getMvpView().showDialogOcrError(responseOcr.data);
                        } else
                            getMvpView().showMessage(responseOcr.mess.description, 2);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Exceptions thrown inside flatMap reach this method too. HTTP errors are
                        // parsed from their error body, an ApiError is reported with its mess, and
                        // anything else becomes a generic ANError.
                        if (throwable instanceof HttpException) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else if (throwable instanceof ApiError) {
                            handleApiError(new ANError(((ApiError) throwable).mess));
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Same flow as validateOcrAndCreateFile, but validation goes through validateOcrActiveVehicle,
     * keyed by the request's vehicleId instead of customer and contract ids. The pairing, the OCR
     * error dialog and the error routing are identical.
     */
    @Override
    public void validateOcrActiveAndCreateFile(RequestVehicleModel requestVehicleModel) {
        VehicleInfoAPI api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class);

        api.validateOcrActiveVehicle(requestVehicleModel.vehicleId, requestVehicleModel)
                .flatMap(response -> {
                    // On code 1 the file-name request starts only after validation succeeds, since
                    // flatMap subscribes to it from inside this lambda.
                    if (response.mess != null && response.mess.code == 1)
                        return Single.zip(Single.just(response), api.getFileNameRx(requestVehicleModel), Pair::new);
                    else if (response.mess != null && response.mess.code == -1 && response.data != null && !response.data.listData.isEmpty()) {
                        // OCR mismatch: pass the result on without requesting a file name
                        return Single.zip(Single.just(response), Single.just(new ResponseModel<VehicleFileModel>()), Pair::new);
                    } else {
                        // Mess values other than 1, or -1 with a usable list, end the chain here
                        // and go to onError as an ApiError.
                        throw new ApiError("", response.mess);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<Pair<ResponseListDataModel<ValidateOcr>, ResponseModel<VehicleFileModel>>>() {
                    @Override
                    public void onSuccess(Pair<ResponseListDataModel<ValidateOcr>, ResponseModel<VehicleFileModel>> response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        ResponseListDataModel<ValidateOcr> responseOcr = response.first;
                        ResponseModel<VehicleFileModel> responseFile = response.second;

                        // The file response is read only after the OCR code is confirmed to be 1.
                        if (responseOcr.mess != null && responseOcr.mess.code == 1) {
                            if (responseFile.mess != null && responseFile.singleData != null && responseFile.mess.code == 1)
                                getMvpView().onGetFileNameSuccess(responseFile.singleData.getFileName(), requestVehicleModel, null);
                            else
                                getMvpView().showMessage(responseFile.mess.description, 2);
                        } else if (responseOcr.mess != null && responseOcr.mess.code == -1 && responseOcr.data != null) {
                            getMvpView().showDialogOcrError(responseOcr.data);
                        } else
                            getMvpView().showMessage(responseOcr.mess.description, 2);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // The same three-way error split as the non-active variant.
                        if (throwable instanceof HttpException) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else if (throwable instanceof ApiError) {
                            handleApiError(new ANError(((ApiError) throwable).mess));
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Saves vehicle data for a customer and contract on the CRM service. The loading indicator is
     * tied to the subscription through doOnSubscribe and doFinally. On code 1 the description is
     * shown with type 4 and the view moves on with continueScreen; other codes show it with type
     * 2.
     */
    @Override
    public void saveVehicleDigital(Integer custId, Integer contractId, RequestVehicleModel requestVehicleModel) {
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class)
                .saveVehicleDigital(custId, contractId, requestVehicleModel)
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

                        if (responseModel.mess.code == 1) {
                            getMvpView().showMessage(responseModel.mess.description, 4);
                            getMvpView().continueScreen();
                        } else
                            getMvpView().showMessage(responseModel.mess.description, 2);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Only an HTTP error that carries an error body reaches handleApiError2.
                        // An HTTP error without one, and any other throwable, fall back to a
                        // generic ANError.
                        if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });
    }

    /**
     * Same as saveVehicleDigital, but it updates an existing vehicle identified by vehicleId
     * rather than saving under a customer and contract.
     */
    @Override
    public void modifyVehicleDigital(Integer vehicleId, RequestVehicleModel requestVehicleModel) {
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI.class)
                .modifyVehicleDigital(vehicleId, requestVehicleModel)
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

                        // Success is judged only by mess.code; the view moves on only when it is
                        // 1.
                        if (responseModel.mess.code == 1) {
                            getMvpView().showMessage(responseModel.mess.description, 4);
                            getMvpView().continueScreen();
                        } else
                            getMvpView().showMessage(responseModel.mess.description, 2);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Same error split as saveVehicleDigital.
                        if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null) {
                            handleApiError2(((HttpException) throwable).response().errorBody());
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });

    }

    /**
     * Requests the SMS registration status for the contract through ModifySerialApi, sending the
     * id as a decimal string (1024 becomes "1024"). No loading indicator is used, and the result
     * is handled by two lambdas instead of an observer object.
     */
    @Override
    public void getStatusRegistSms(int contractId) {
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class)
                .getStatusRegistSMSFeatContractType(String.valueOf(contractId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }

                    // The result reaches the view only with code 1 and non-null data. Otherwise
                    // its mess, which may be null, is wrapped for handleApiError.
                    if (result.mess != null && result.mess.code == 1 && result.data != null) {
                        getMvpView().getStatusRegistSmS(result);
                    } else {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // HTTP errors are passed straight to handleApiError2 with their error body;
                    // every other throwable becomes a generic ANError.
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

}
