/*
 * Fetches a contract's attached files from the CRM service through an asynchronous Retrofit call
 * and reports the outcome to the view. Whenever the view is still attached, every path calls
 * onGetListAttachFileSuccess once, with null on any error, so the view can still build its pages,
 * and then reports the error.
 */
package com.ralvano.agency.ui.contract.modifyContractInfo;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.ModifyFileAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyContractInfoPresenterImpl<V extends ModifyContractInfoView> extends BasePresenter<V> implements ModifyContractInfoPresenter<V> {
    public ModifyContractInfoPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getListAttachFile(int contractId, int actionTypeId) {
        // Loading is shown before the request; each callback hides it only while the view is still
        // attached.
        getMvpView().showLoading();
        // The service is created again on each call from the CRM base URL.
        ModifyFileAPI registerCustomerService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyFileAPI.class);
        Call<ResponseListDataModel<AttachFileModel>> regService = registerCustomerService.getContractFile(contractId, actionTypeId);

        regService.enqueue(new Callback<ResponseListDataModel<AttachFileModel>>() {
            @Override
            public void onResponse(Call<ResponseListDataModel<AttachFileModel>> call, Response<ResponseListDataModel<AttachFileModel>> response) {
                // The view may detach before the response arrives, so all UI calls are skipped.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // Retrofit leaves the body null for a non-2xx status or an empty body; the error
                // body is used when present, otherwise a generic message is shown.
                if (response.body() == null) {
                    getMvpView().onGetListAttachFileSuccess(null);
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody());
                    } else {
                        getMvpView().showMessage(R.string.error_common, 2);
                    }
                    return;
                }
                    // A successful body without data or list counts as an error and the server's
                    // message is wrapped in the error.
                    if (response.body().data != null && response.body().data.listData != null) {
                        getMvpView().onGetListAttachFileSuccess(response.body().data.listData);
                    } else {
                        getMvpView().onGetListAttachFileSuccess(null);
                        handleApiError(new ANError(response.body().mess));
                    }
            }

            @Override
            public void onFailure(Call<ResponseListDataModel<AttachFileModel>> call, Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                // The null result reaches the view before loading is hidden and the generic error
                // is reported.
                getMvpView().onGetListAttachFileSuccess(null);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
