/*
 * Drives the account linking and unlinking screen by sending requests to remote services and
 * passing each result to a matching LinkAccountView callback. Most methods show a loading
 * indicator and hide the keyboard first, then build a Retrofit service from RetrofitClient for the
 * CRM or DMDC base URL, enqueue a single call and hide the indicator when it answers. Every
 * Retrofit callback first checks isViewAttached, so a view that has gone away is never touched.
 * Responses are sorted one way throughout: a parsed body is either a result or a server mess for
 * handleApiError, a raw error body goes to handleApiError2, and a response with neither shows the
 * generic error_common string. Linking and unlinking each have an init call and a confirm call,
 * and each reports through its own callback.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDAPI;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.ui.customer.CustomerPresenterImpl;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The DataManager is only handed to BasePresenter; the requests below do not use it and go
 * straight through RetrofitClient.
 */
public class LinkAccountPresenterImpl<V extends LinkAccountView> extends BasePresenter<V> implements LinkAccountPresenter<V> {
    public LinkAccountPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetContractInfo(String inputSearch) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();
        // A new LinkAccountAPI proxy is built from RetrofitClient on every call for the CRM base
        // URL; the presenter caches nothing between requests.
        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<LinkAccountModel> search = dataService.onGetContractsInfo(inputSearch);
        search.enqueue(new Callback<LinkAccountModel>() {
            @Override
            public void onResponse(Call<LinkAccountModel> call, Response<LinkAccountModel> response) {
                // The answer can come back after the view has detached. Returning here skips all
                // view work, including hiding the loading indicator.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // The order of checks matters: a parsed body is handled first, then a raw error
                // body goes to handleApiError2, and only a response with neither falls back to the
                // generic message.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        getMvpView().onGetContractInfoCallback(response.body());
                    } else {
                        getMvpView().onGetContractInfoCallback(null);
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<LinkAccountModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                // Transport failures and exceptions thrown while handling the response arrive
                // here. The view is given null before a bare ANError, which carries no server
                // message, is passed to handleApiError.
                getMvpView().onGetContractInfoCallback(null);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void onGetCustomerInfo(int custId) {
        KHHDAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(KHHDAPI.class);
        Call<KHHDCustomerModel> search = dataService.khhdGetCustomerInfo(custId);
        search.enqueue(new Callback<KHHDCustomerModel>() {
            @Override
            public void onResponse(Call<KHHDCustomerModel> call, Response<KHHDCustomerModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                KHHDCustomerModel detailModel = null;
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        detailModel = response.body();
                    }
                    getMvpView().onGetCustomerInfo(detailModel);
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<KHHDCustomerModel> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                handleApiError(new ANError());
                // On failure the error is handled first, and the view is then told there is no
                // customer.
                getMvpView().onGetCustomerInfo(null);
            }
        });
    }

    @Override
    public void getListWallet(String walletKey) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(LinkAccountAPI.class);
        Call<ResponseListDataModel<WalletModel>> search = dataService.getWallet(walletKey);
        search.enqueue(new Callback<ResponseListDataModel<WalletModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<WalletModel>> call, Response<ResponseListDataModel<WalletModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().data != null && response.body().data.listData != null ) {
                        getMvpView().onGetWallet(response.body().data.listData);
                    } else {
                       // A body that fails these checks still carries the server's mess, and
                       // wrapping it in an ANError lets handleApiError receive the server text
                       // rather than a blank error.
                       handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<WalletModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void initLinkAccount(InitLinkAccountModel initLinkAccountModel) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<ResponseModel<InitLinkResponse>> search = dataService.initLinkAccount(initLinkAccountModel);
        search.enqueue(new Callback<ResponseModel<InitLinkResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<InitLinkResponse>> call, Response<ResponseModel<InitLinkResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().singleData != null ) {
                        getMvpView().onInitLinkSuccess(response.body().singleData);
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<InitLinkResponse>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void confirmLinkAccount(LinkConfirmModel linkConfirmModel) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<ResponseModel<InitLinkResponse>> search = dataService.confirmLinkAccount(linkConfirmModel);
        search.enqueue(new Callback<ResponseModel<InitLinkResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<InitLinkResponse>> call, Response<ResponseModel<InitLinkResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().singleData != null && response.body().mess != null) {
                        getMvpView().showMessage(response.body().mess.description, 4);
                        getMvpView().onConfirmLinkSuccsess();
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<InitLinkResponse>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getMoneyDefault(String accountKey) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();
        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<ResponseModel<DataMoneySource>> search = dataService.getMoneyDefault(accountKey, 13);
        search.enqueue(new Callback<ResponseModel<DataMoneySource>>() {
            @Override
            public void onResponse(Call<ResponseModel<DataMoneySource>> call, Response<ResponseModel<DataMoneySource>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().singleData != null && response.body().singleData.moneySources != null && response.body().singleData.moneySources.size() > 0 ) {
                        getMvpView().onGetMoneyDefault(response.body().singleData);
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<DataMoneySource>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void getDocType(Integer custTypeId) {
        getMvpView().showLoading();
        CustomerPresenterImpl customerPresenter = new CustomerPresenterImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        customerPresenter.getDocType(custTypeId, (listData, mess) -> {
            getMvpView().hideLoading();
            // Only ids 1, 2 and 3 are kept, in the order they arrive. For example, ids [1, 4, 2,
            // 7] become [1, 2]. If nothing matches, sendDocType still receives an empty list.
            if (listData != null) {
                ArrayList<DocType> arr = new ArrayList<>();
                for (DocType docType : listData) {
                    if (docType.getId() == 1 || docType.getId() == 2 || docType.getId() == 3) {
                        arr.add(docType);
                    }
                }
                getMvpView().sendDocType(arr);
            } else {
                // A null list that comes with a mess is reported through handleApiError; when both
                // are null, the generic error_common string is shown.
                if (mess != null) {
                    handleApiError(new ANError(mess));
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }
        });
    }

    @Override
    public void getLinkedAccount(String numberPhone) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();
        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<ResponseModel<LinkConfirmModel>> search = dataService.getLinkedAccount(numberPhone);
        search.enqueue(new Callback<ResponseModel<LinkConfirmModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<LinkConfirmModel>> call, Response<ResponseModel<LinkConfirmModel>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().singleData != null  ) {
                        getMvpView().onGetLinkedAccount(response.body().singleData);
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<LinkConfirmModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void initUnlink(InitLinkAccountModel initUnlink) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<ResponseModel<InitLinkResponse>> search = dataService.initUnlinkAccount(initUnlink);
        search.enqueue(new Callback<ResponseModel<InitLinkResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<InitLinkResponse>> call, Response<ResponseModel<InitLinkResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().singleData != null ) {
                        getMvpView().onInitUnlinkSuccess(response.body().singleData);
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<InitLinkResponse>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }

    @Override
    public void confirmUnLinkAccount(LinkConfirmModel linkConfirmModel) {
        getMvpView().showLoading();
        getMvpView().hideKeyboard();

        LinkAccountAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(LinkAccountAPI.class);
        Call<ResponseModel<InitLinkResponse>> search = dataService.confirmUnLinkAccount(linkConfirmModel);
        search.enqueue(new Callback<ResponseModel<InitLinkResponse>>() {
            @Override
            public void onResponse(Call<ResponseModel<InitLinkResponse>> call, Response<ResponseModel<InitLinkResponse>> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.body() != null) {
                    if (response.isSuccessful() && response.body().singleData != null) {
                        if (response.body().mess != null) {
                            getMvpView().showMessage(response.body().mess.description, 4);
                        }
                        getMvpView().onConfirmUnLinkSuccsess();
                    } else {
                        handleApiError(new ANError(response.body().mess));
                    }
                } else if (response.errorBody() != null) {
                    handleApiError2(response.errorBody());
                } else {
                    getMvpView().showMessage(R.string.error_common, 2);
                }
            }

            @Override
            public void onFailure(Call<ResponseModel<InitLinkResponse>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
