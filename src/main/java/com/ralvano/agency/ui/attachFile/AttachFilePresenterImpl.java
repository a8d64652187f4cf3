/*
 * Runs this screen's server calls against the CRM base URL: registering a contract (plainly or
 * with OCR validation), loading document types, listing, saving and deleting files attached to
 * contracts or vehicles, splitting, merging and terminating contracts, and transferring a vehicle.
 * Each request method shows the view's loading indicator, builds a Retrofit service from
 * RetrofitClient and sends the request asynchronously. Most callbacks follow one pattern: return
 * early if the view is detached, hide loading, hand a null body to handleApiError2 with the error
 * body, call a view success method when mess.code is 1, and otherwise wrap the server's mess in an
 * ANError for handleApiError. The OCR registration uses an RxJava Single instead, and getDocType
 * delegates to a separately built CustomerPresenterImpl; beyond the view held by BasePresenter, no
 * state is shared between calls.
 */
package com.ralvano.agency.ui.attachFile;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.data.network.model.ApiError;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.contract.mergeContract.MergeContractAPI;
import com.ralvano.agency.ui.contract.splitContract.ResponseSaveContractModel;
import com.ralvano.agency.ui.contract.splitContract.SplitContractAPI;
import com.ralvano.agency.ui.contract.terminationContract.RequestTerminalContract;
import com.ralvano.agency.ui.contract.terminationContract.TerminalContractAPI;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerAPI;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.RegContractResponseModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Generic over the view type so any AttachFileView subtype can be driven; every result is reported
 * through getMvpView() from BasePresenter.
 */
public class AttachFilePresenterImpl<V extends AttachFileView> extends BasePresenter<V>
        implements AttachFilePresenter<V> {

    /**
     * The DataManager goes to BasePresenter; none of the methods shown here read it, and
     * getDocType builds its own AppDataManager.
     */
    public AttachFilePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void registerContract(CustomerReceiverNotifyModel customerReceiverNotifyModel, int customerId) {
        // Loading is shown before the request; each callback path hides it again, except when the
        // view has already detached and the callback returns early.
        getMvpView().showLoading();

        // A new service proxy is created on every call from the shared RetrofitClient instance for
        // the CRM URL.
        RegisterCustomerAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerAPI.class);

        Call<ResponseModel<RegContractResponseModel>> regService = registerCustomerService.registerContract(customerId, customerReceiverNotifyModel);

        // enqueue sends the request off the calling thread; on Android, Retrofit delivers
        // onResponse and onFailure on the main thread, so the view can be touched directly.
        regService.enqueue(new Callback<ResponseModel<RegContractResponseModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<RegContractResponseModel>> call, Response<ResponseModel<RegContractResponseModel>> response) {
                // The view may have been detached while the request was in flight; returning here
                // makes no UI call after it is gone.
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // A non-2xx status or an empty body gives the generic error; unlike the other
                // methods, this one does not parse the error body.
                if(!response.isSuccessful() || response.body() == null){
                    getMvpView().showMessage(R.string.error_common,2);
                    return;
                }
                // All four conditions must hold before moving on: data present, a contract id, a
                // mess object and code 1. For example, code 1 with a null contract id falls to the
                // next branch and shows the server description instead.
                if (response.body().singleData != null && response.body().singleData.getContractId() != null && response.body().mess != null && response.body().mess.code == 1) {
                    getMvpView().continueScreen(response.body().singleData.getContractId(), response.body().singleData.getContractNo());
                } else if(response.body().mess != null && response.body().mess.description != null){
                    getMvpView().showMessage(response.body().mess.description,2);
                } else {
                    getMvpView().showMessage(R.string.error_common,2);
                }
            }
            @Override
            public void onFailure(Call<ResponseModel<RegContractResponseModel>> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // Network and conversion failures carry no server message, so a default ANError is
                // passed to the shared handler.
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void validateOcrAndRegisterContract(CustomerReceiverNotifyModel customerReceiverNotifyModel, int customerId) {
        // Same CRM service as registerContract, but this endpoint returns an RxJava Single rather
        // than a Call.
        RegisterCustomerAPI api = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerAPI.class);

        // The request runs on the io scheduler and results are observed on the main thread.
        // doOnSubscribe shows loading as the subscription starts, and doFinally hides it after
        // success, error or disposal, so the observer methods do not hide it themselves.
        api.validateOcrAndRegisterContract(customerId, customerReceiverNotifyModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .doFinally(() -> getMvpView().hideLoading())
                .subscribe(new DisposableSingleObserver<ResponseModel<RegContractResponseModel>>() {
                    @Override
                    public void onSuccess(ResponseModel<RegContractResponseModel> response) {
                        if (!isViewAttached()) return;

                        // A null mess means the outcome cannot be read, so the generic error is
                        // shown whatever singleData holds.
                        if (response.mess != null) {
                            if (response.mess.code == 1 && response.singleData != null) {
                                // This branch checks that mess.code is 1 and that singleData is
                                // non-null before reading the contract id and number.
                                getMvpView().continueScreen(response.singleData.getContractId(), response.singleData.getContractNo());
                            } else if (response.mess.code == -1 && response.singleData != null) {
                                // Code -1 with data marks an OCR mismatch; the whole singleData
                                // object goes to the dialog rather than just the contract id.
                                getMvpView().showDialogOcrError(response.singleData);
                            } else {
                                // Any other code, and codes 1 or -1 arriving with null singleData,
                                // show the server description as a message of type 2.
                                getMvpView().showMessage(response.mess.description, 2);
                            }
                        } else {
                            getMvpView().showMessage(R.string.error_common, 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) return;

                        // An HTTP error status arrives as HttpException, and its error body is
                        // parsed by handleApiError2. An ApiError carries the server's mess object.
                        // Any other Throwable, such as an I/O failure, goes through the shared
                        // API error handling.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            handleApiError2(exception.response().errorBody());
                        } else if (e instanceof ApiError) {
                            ApiError error = (ApiError) e;
                            // The server's mess from the ApiError is forwarded so its description
                            // can be shown.
                            handleApiError(new ANError(error.mess));
                        } else {
                            handleApiError(new ANError());
                        }
                    }
                });


    }

    /**
     * Document types for a customer type, fetched through another presenter's implementation
     * instead of a direct Retrofit call here.
     */
    @Override
    public void getDocType(Integer custTypeId) {
        getMvpView().showLoading();
        // A fresh CustomerPresenterImpl is built with an AppDataManager over the application
        // context, and its result comes back through the lambda as listData and mess.
        CustomerPresenterImpl customerPresenter = new CustomerPresenterImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        customerPresenter.getDocType(custTypeId, ((listData, mess) -> {
            getMvpView().hideLoading();
            // listData takes priority; mess is used only when the list is null, and the generic
            // error only when both are null.
            if (listData != null) {
                getMvpView().sendDocType(listData);
            } else if (mess != null) {
                handleApiError(new ANError(mess));
            } else {
                getMvpView().showMessage(R.string.error_common, 2);
            }
        }));
    }

    @Override
    public void getDocTypeAction(int id) {
        getMvpView().showLoading();

        RegisterCustomerAPI customerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RegisterCustomerAPI.class);

        // Requests the document types tied to the given action id; the result goes to
        // sendAllDocType, not sendDocType.
        Call<ResponseListModel<DocType>> service = customerAPI.getDocTypeAction(id);
        service.enqueue((new Callback<ResponseListModel<DocType>>() {
            @Override
            public void onResponse(Call<ResponseListModel<DocType>> call, Response<ResponseListModel<DocType>> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // Retrofit leaves body() null for non-2xx responses and puts the payload in
                // errorBody(), which handleApiError2 parses; a null on both sides falls back to
                // the generic message.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // An empty listData is still passed on as success; only a null list is treated as
                // an error.
                if (response.isSuccessful() && response.body().listData != null) {
                    getMvpView().sendAllDocType(response.body().listData);
                } else {
                    // A missing list reports the server's mess, which may itself be null, through
                    // the shared handler.
                    handleApiError(new ANError(response.body().mess));
                }
            }

            @Override
            public void onFailure(Call<ResponseListModel<DocType>> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        }));
    }

    @Override
    public void getListAttachFile(int contractId, int actionTypeId) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);

        // Files are looked up by contract id together with the action type, so the same contract
        // can return different sets for different actions.
        Call<ResponseListDataModel<AttachFileModel>> regService = registerCustomerService.getContractFile(contractId, actionTypeId);

        regService.enqueue(new Callback<ResponseListDataModel<AttachFileModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<AttachFileModel>> call, Response<ResponseListDataModel<AttachFileModel>> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // The list sits inside a data wrapper, so both data and data.listData must be
                // non-null before onLoadSucces.
                if (response.body().data != null && response.body().data.listData != null) {
                    getMvpView().onLoadSucces(response.body().data.listData);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseListDataModel<AttachFileModel>> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getListAttachFileVehicle(int vehicleId) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);

        // Vehicle files use the same routing as contract files and differ only in the endpoint and
        // in reporting through onLoadFileVehicleSucces.
        Call<ResponseListDataModel<AttachFileModel>> regService = registerCustomerService.getVehicleFile(vehicleId);

        regService.enqueue(new Callback<ResponseListDataModel<AttachFileModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<AttachFileModel>> call, Response<ResponseListDataModel<AttachFileModel>> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                if (response.body().data != null && response.body().data.listData != null) {
                    getMvpView().onLoadFileVehicleSucces(response.body().data.listData);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseListDataModel<AttachFileModel>> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void deleteContractAttachFile(int custId, int contractId, int fileId) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);

        // The delete is addressed by customer, contract and file ids together.
        Call<ResponseMessModel> regService = registerCustomerService.deleteContractFile(custId, contractId, fileId);

        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // On code 1 the server description is shown as a message of type 4, then
                // onDeleteSuccess gets the fileId captured from this method's argument, not a
                // value from the response.
                if (response.body().mess != null && response.body().mess.code == 1) {
                    getMvpView().showMessage(response.body().mess.description,4);
                    getMvpView().onDeleteSuccess(fileId);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void deleteVehicleAttachFile(FileRequestModel fileRequestModel, int vehicleId, int fileId) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);

        // Unlike the contract delete, the vehicle delete also sends fileRequestModel; success goes
        // through the same onDeleteSuccess callback with the argument fileId.
        Call<ResponseMessModel> regService = registerCustomerService.deleteVehicleFile(fileRequestModel, vehicleId, fileId);

        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                if (response.body().mess != null && response.body().mess.code == 1) {
                    getMvpView().showMessage(response.body().mess.description,4);
                    getMvpView().onDeleteSuccess(fileId);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void saveAttachFile(int custId, int contractId, FileRequestModel fileRequestModel) {
        getMvpView().showLoading();

        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(ModifyFileAPI.class);

        // The file metadata in fileRequestModel is saved against the given customer and contract.
        Call<ResponseMessModel> regService = registerCustomerService.saveContractFile(custId, contractId, fileRequestModel);

        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // Success shows the server description, then calls onSaveSucces with no data, so
                // the view must reload if it needs the saved file.
                if (response.body().mess != null && response.body().mess.code == 1) {
                    getMvpView().showMessage(response.body().mess.description,4);
                    getMvpView().onSaveSucces();
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void saveSplitContract(long customerId, long contractId, String body) {
        getMvpView().showLoading();
        SplitContractAPI serviceAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(SplitContractAPI.class);
        // The caller supplies already serialized JSON; the string is wrapped unchanged as a UTF-8
        // JSON request body and is not checked here.
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Call<ResponseSaveContractModel> regService = serviceAPI.onSaveSplitContract(customerId, contractId, bodyRequest );
        regService.enqueue(new Callback<ResponseSaveContractModel>() {
            @Override
            public void onResponse(Call<ResponseSaveContractModel> call, Response<ResponseSaveContractModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // The success text comes from a local string resource, not from the server's
                // description.
                if (response.isSuccessful() && response.body().mess != null && 1 == response.body().mess.code) {
                    getMvpView().saveSplitContract(GlobalApp.getAppContext().getString(R.string.split_success));
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseSaveContractModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // A transport failure does not go through handleApiError; the view gets an empty
                // string from the same callback as success, so it must treat "" as failure.
                getMvpView().saveSplitContract("");
            }
        });
    }

    @Override
    public void mergeContract(long customerId, long contractId, String body) {
        getMvpView().showLoading();
        MergeContractAPI serviceAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(MergeContractAPI.class);
        // Same raw JSON wrapping as saveSplitContract: body must already be valid JSON.
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Call<ResponseSaveContractModel> regService = serviceAPI.onMergeContract(customerId, contractId, bodyRequest );
        regService.enqueue(new Callback<ResponseSaveContractModel>() {
            @Override
            public void onResponse(Call<ResponseSaveContractModel> call, Response<ResponseSaveContractModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                if (response.isSuccessful() && response.body().mess != null && 1 == response.body().mess.code) {
                    // As with splitting, the success message is the local merge_success string.
                    getMvpView().mergeContractCallback(GlobalApp.getAppContext().getString(R.string.merge_success));
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseSaveContractModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                // An empty string signals failure to mergeContractCallback, in the same way as the
                // split flow.
                getMvpView().mergeContractCallback("");
            }
        });
    }

    @Override
    public void terminalContract(int cusId, int contractId, int reasonId, ArrayList<AttachFileModel> arrAttachFile) {
        getMvpView().showLoading();
        // The request is assembled here: a fixed action type, the reason, the contract id and the
        // attached files.
        RequestTerminalContract requestTerminalContract = new RequestTerminalContract();
        ArrayList<Integer> arr = new  ArrayList<>();
        // The action type is fixed at 17 for every termination sent from this method.
        requestTerminalContract.actTypeId = 17;
        requestTerminalContract.reasonId = reasonId;
        // Although contractIds is a list, this method always sends exactly one contract.
        arr.add(contractId);
        requestTerminalContract.contractIds = arr;
        // The caller's list is assigned by reference, so changes made to it before the request is
        // serialized would be sent.
        requestTerminalContract.contractProfileDTOs = arrAttachFile;
        TerminalContractAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(TerminalContractAPI.class);

        Call<ResponseMessModel> regService = registerCustomerService.terminalContract(cusId, requestTerminalContract);

        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                // terminalSuccess takes no arguments; the server's description is not shown on
                // success.
                if (response.isSuccessful() && response.body().mess != null && response.body().mess.code == 1) {
                    getMvpView().terminalSuccess();
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void transferVehicle(TransferModel transferModel) {
        getMvpView().showLoading();

        VehicleInfoAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(VehicleInfoAPI.class);

        // The whole TransferModel is sent as built by the caller; nothing is checked or added
        // here.
        Call<ResponseMessModel> regService = registerCustomerService.transferVehicle(transferModel);

        regService.enqueue(new Callback<ResponseMessModel>() {
            @Override
            public void onResponse(Call<ResponseMessModel> call, Response<ResponseMessModel> response) {
                if (!isViewAttached()) return;
                getMvpView().hideLoading();
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                if (response.body().mess != null && response.body().mess.code == 1) {
                    // The server's description is handed to transferSucces, so the view shows the
                    // server's wording rather than a local string.
                    getMvpView().transferSucces(response.body().mess.description);
                } else {
                    handleApiError(new ANError(response.body().mess));
                }
            }
            @Override
            public void onFailure(Call<ResponseMessModel> call, Throwable t) {
                if (!isViewAttached()) return;
                // Transport failures hide loading and use the shared handler with an empty
                // ANError, as in the other file and contract calls.
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

}
