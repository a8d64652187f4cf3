/*
 * Fetches and submits data for the serial (EPC) change screen and reports the results to the
 * attached ModifySerialView. Each request goes through a ModifySerialApi service built on the CRM
 * base URL. The requests run on the RxJava io scheduler and deliver on the Android main thread,
 * except checkRfidInfo, which uses a Retrofit callback. Most handlers accept a response only when
 * mess.code is 1. HTTP failures go to handleApiError2 with the raw error body, and other failures
 * go to handleApiError with an empty ANError. Every result and error handler first checks
 * isViewAttached, so a detached screen receives no result calls.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.util.Pair;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

public class ModifySerialPresenterImpl<V extends ModifySerialView> extends BasePresenter<V>
        implements ModifySerialPresenter<V> {
    /**
     * Preferences helper created once per presenter from the application-wide context, not from
     * the view's context.
     */
    public AppPreferencesHelper mPre;

    public ModifySerialPresenterImpl(DataManager dataManager) {
        super(dataManager);
        mPre = new AppPreferencesHelper(GlobalApp.getAppContext());
    }

    @Override
    public void getReasonType(Integer actionTypeId) {
        // A new service proxy is created from RetrofitClient for the CRM URL on every call; each
        // method here repeats this step.
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // Sends the action type with the fixed trailing arguments 1, null, null. showLoading runs
        // on subscribe and hideLoading runs in doFinally, so the indicator clears after success,
        // error or disposal.
        dataService.getReasonType(actionTypeId, 1, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    // Success needs code 1 and a non-null singleData; the view then receives
                    // listData as is, and listData itself is not null-checked.
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null) {
                        getMvpView().getReasonSuccess(result.singleData.listData);
                    } else if (result.mess != null) {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // The RxJava Retrofit adapter raises HttpException for a non-2xx status; its
                    // error body is passed to handleApiError2. Any other throwable, such as a
                    // network or parsing failure, becomes a default ANError.
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getActionType(int actionObject) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // Same flow and checks as getReasonType, keyed only by actionObject; on success the view
        // receives the action type list.
        dataService.getActionType(actionObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null) {
                        getMvpView().getActionTypeSuccess(result.singleData.listData);
                    } else if (result.mess != null) {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getFee(String actReasonId) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // The fee is looked up by the reason only, and the view receives singleData.fee.
        dataService.getFee(actReasonId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null) {
                        // As in getReasonType, code 1 with a missing singleData reports mess
                        // through handleApiError, and a null mess ends with no call to the view.
                        getMvpView().getFeeSuccess(result.singleData.fee);
                    } else if (result.mess != null) {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void saveModifySerial(String vehicleId, ModifySerial modifySerial) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // Passes vehicleId and the ModifySerial object to swapSerial.
        dataService.swapSerial(vehicleId, modifySerial).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null) {
                        // On success the confirmation message is shown first and saveModifySuccess
                        // is called after it; singleData must be non-null even though its contents
                        // are not read.
                        getMvpView().showMessage(R.string.save_modify_serial_success, 4);
                        getMvpView().saveModifySuccess();
                    } else {
                        // Unlike the three lookups above, every non-success result reaches
                        // handleApiError, including one whose mess is null.
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void createFileSwap(RequestVehicleModel requestVehicleModel, ModifySerial modifySerial) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // Only requestVehicleModel goes to the server. The lambda captures modifySerial and hands
        // it back unchanged, together with the returned fileName.
        dataService.createFileSwap(requestVehicleModel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null) {
                        String fileName = result.singleData.fileName;
                        getMvpView().onCreateFileSuccess(fileName, modifySerial);
                    } else {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getDocType(Integer actTypeId) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // This lookup shows no loading indicator because the chain has no doOnSubscribe or
        // doFinally; the second argument is fixed to 1.
        dataService.getDocumentType(actTypeId, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    // Unlike the other lookups, success also requires listData to be non-null, so
                    // the view never receives a null document type list from here.
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null && result.singleData.listData != null) {
                        getMvpView().sendDocType(result.singleData.listData);
                    } else {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getTransactionsCheckIn(String dateFrom, String dateTo, String plateNumber, String epc) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // The API takes its arguments in the order epc, plateNumber, dateFrom, dateTo, which
        // differs from this method's parameter order; keep that mapping when changing either
        // signature.
        dataService.getTransactionsCheckIn(epc, plateNumber, dateFrom, dateTo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    if (result.mess != null && result.mess.code == 1 && result.singleData != null) {
                        // The whole TransactionsVehicle goes to the view, with both of its lists
                        // possibly null.
                        getMvpView().getTransactionsCheckInSuccess(result.singleData);
                    } else {
                        handleApiError(new ANError(result.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void checkSwapSerialFree(Integer actionTypeId, RequestVehicleModel requestVehicleModel) {
        // Loads the reasons and the EPC change fee config together
        Single<ResponseModel<ResponseData<ReasonType>>> observer1 = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class).getReasonType(actionTypeId, 1, null, null);
        // vehicleId is read here, so requestVehicleModel must not be null. A second service proxy
        // is built for this request.
        Single<ResponseModel<ConfigFeeChangeEpc>> observer2 = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class).feeChangeEpc(requestVehicleModel.vehicleId);
        // zip waits for both Singles and pairs their responses as (reasons, fee config). If either
        // Single fails, no pair is built and the error handler runs once.
        Single.zip(observer1, observer2, Pair<ResponseModel<ResponseData<ReasonType>>, ResponseModel<ConfigFeeChangeEpc>>::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(result -> {
                    if (!isViewAttached()) return;
                    // No mess.code check is made here; the view receives both raw responses and
                    // must inspect each one itself.
                    getMvpView().checkSwapSerialFreeSuccess(result);
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void checkRfidInfo(CheckRfIdInfoReq daReq) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // Uses a Retrofit Call with enqueue instead of RxJava. On Android, Retrofit delivers
        // onResponse and onFailure on the main thread, so the view can be touched directly.
        Call<ResponseMessModel> getService = dataService.checkRfIdInfo(daReq);
        getService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) return;
                // Without a doFinally, both outcomes hide the loader by hand. This method does not
                // call showLoading itself.
                getMvpView().hideLoading();
                // Retrofit gives a null body for non-2xx responses. The error body then goes to
                // handleApiError2, or the generic error_common message is shown when there is
                // none. The early return keeps the null body from being read below.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // When a body is present, a successful status passes the whole ResponseMessModel
                // to the view without checking mess.code.
                if (response.isSuccessful()) {
                    getMvpView().onCheckRfIdSuccess(response.body());
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                // onFailure covers cases with no HTTP response at all, such as network or
                // conversion errors; only a generic ANError is reported.
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getReasonTypeNew(Integer actTypeId, Integer status, String epc, Integer contractId, Integer vehicleId) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        // No loading indicator is shown. Success needs only mess.code 1, so the data inside the
        // response may still be null when the view gets it.
        dataService.getReasonTypeNew(actTypeId, status, epc, contractId, vehicleId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resultResponseReasonTotalTypeNew -> {
                    if (!isViewAttached()) return;
                    if (resultResponseReasonTotalTypeNew.mess != null && resultResponseReasonTotalTypeNew.mess.code == 1) {
                        getMvpView().getReasonTypeNewSuccess(resultResponseReasonTotalTypeNew);
                    } else {
                        handleApiError(new ANError(resultResponseReasonTotalTypeNew.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

    @Override
    public void getStatusRegistSMSFeatContractType(String contractId) {
        ModifySerialApi dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifySerialApi.class);
        dataService.getStatusRegistSMSFeatContractType(contractId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resultStatusSms -> {
                    if (!isViewAttached()) return;
                    // Success requires code 1 and non-null data. The view receives the wrapper
                    // object, not just data.
                    if (resultStatusSms.mess != null && resultStatusSms.mess.code == 1 && resultStatusSms.data != null) {
                        getMvpView().getStatusContractTypeSuccess(resultStatusSms);
                    } else {
                        handleApiError(new ANError(resultStatusSms.mess));
                    }
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (throwable instanceof HttpException) {
                        handleApiError2(((HttpException) throwable).response().errorBody());
                    } else {
                        handleApiError(new ANError());
                    }
                });
    }

}
