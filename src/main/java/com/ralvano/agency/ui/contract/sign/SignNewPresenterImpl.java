/*
 * Runs a paged customer search against the CRM service and reports the result to a SignNewView.
 * onSearch builds a parameter map, sends it through a Retrofit service, and always ends by calling
 * onSearchCallback on the view, unless the view has been detached by the time the reply arrives.
 * The isLoadMore flag is not used for the request itself. It is captured and handed back unchanged
 * with every callback.
 */
package com.ralvano.agency.ui.contract.sign;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignNewPresenterImpl<V extends SignNewView> extends BasePresenter<V> implements SignNewPresenter<V> {

    public SignNewPresenterImpl(DataManager mDataManager) {
        super(mDataManager);
    }

    @Override
    public void onSearch(boolean isShowLoading, final String inputSearch,
                         final int pagesize, final int startrecord, String isSpecial,
                         String cusTypeId, final Boolean isLoadMore) {

        // The spinner is optional, but both callbacks call hideLoading whether or not it was
        // shown.
        if (isShowLoading)
            getMvpView().showLoading();

        getMvpView().hideKeyboard();

        // The three paging and search keys are always sent, even when inputSearch is null or
        // empty.
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pagesize);
        params.put("startrecord", startrecord);
        params.put("inputSearch", inputSearch);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out. For
        // example, isSpecial "1" with cusTypeId null sends pagesize, startrecord, inputSearch and
        // isSpecial only.
        if (!TextUtils.isEmpty(isSpecial)) {
            params.put("isSpecial", isSpecial);
        }

        if (!TextUtils.isEmpty(cusTypeId)) {
            params.put("customerTypeId", cusTypeId);
        }

        SignNewAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(SignNewAPI.class);

        Call<SignNewModel> search = dataService.onSearch(params);
        search.enqueue(new Callback<SignNewModel>() {
            @Override
            public void onResponse(@NonNull Call<SignNewModel> call, @NonNull Response<SignNewModel> response) {
                // Once the view has detached, the reply is dropped and the view is not touched.
                if (!isViewAttached()) {
                    return;
                }

                    getMvpView().hideLoading();

                // A non-2xx reply is reported as a null result, with no error message shown.
                if (response.isSuccessful())
                    getMvpView().onSearchCallback(response.body(), isLoadMore);
                else
                    getMvpView().onSearchCallback(null, isLoadMore);

            }

            @Override
            public void onFailure(@NonNull Call<SignNewModel> call, @NonNull Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                // A transport failure also reports a null result, then shows a generic error
                // because the Throwable is not passed on.
                getMvpView().onSearchCallback(null, isLoadMore);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
