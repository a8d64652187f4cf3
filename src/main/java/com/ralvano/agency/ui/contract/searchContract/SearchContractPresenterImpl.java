/*
 * Runs a contract search against the CRM service and passes the result to the view. onSearch
 * builds a query map from the paging values and whichever filters are set, then enqueues the
 * request. The callback sends error bodies and failures to the base error handlers. If the view is
 * still attached, it always hands it a model or null.
 */
package com.ralvano.agency.ui.contract.searchContract;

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

public class SearchContractPresenterImpl<V extends SearchContractView> extends BasePresenter<V> implements SearchContractPresenter<V> {

    public SearchContractPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onSearch(long custId, String contractNo, String plateNumber, String documentNo, String phone, String dateFrom,
                         String dateTo, int pageSize, int startRecord, String createUser, String isSpecial, boolean isLoadMore) {
        // A load-more request skips the full loading indicator, and the keyboard is hidden either
        // way. Nothing in this class hides the loading indicator, so the view's callback has to.
        if (!isLoadMore)
            getMvpView().showLoading();
        getMvpView().hideKeyboard();
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("startrecord", startRecord);
        // Unset filters are left out instead of being sent empty: a custId of 0 or less, or a null
        // or empty string, drops that key. For example, giving only a contract number and a phone
        // sends four keys: pagesize, startrecord, contractNo and phoneNumber.
        if (custId > 0) params.put("custId", custId);
        if (!TextUtils.isEmpty(contractNo)) params.put("contractNo", contractNo);
        if (!TextUtils.isEmpty(plateNumber)) params.put("plateNumber", plateNumber);
        if (!TextUtils.isEmpty(documentNo)) params.put("documentNumber", documentNo);
        if (!TextUtils.isEmpty(phone)) params.put("phoneNumber", phone);
        if (!TextUtils.isEmpty(dateFrom)) params.put("signDateFrom", dateFrom);
        if (!TextUtils.isEmpty(dateTo)) params.put("signDateTo", dateTo);
        if (!TextUtils.isEmpty(createUser)) params.put("createUser", createUser);
        if (!TextUtils.isEmpty(isSpecial)) params.put("isSpecial", isSpecial);

        // Some argument names differ from the server keys: documentNo is sent as documentNumber,
        // phone as phoneNumber, and the dates as signDateFrom and signDateTo.
        SearchContractAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(SearchContractAPI.class);
        dataService.onSearch(params).enqueue(new Callback<SearchContractResultModel>() {
            @Override
            public void onResponse(@NonNull Call<SearchContractResultModel> call, @NonNull Response<SearchContractResultModel> response) {
                // Once the view has detached, the result is dropped without any callback.
                if (!isViewAttached()) {
                    return;
                }
                // An error body goes to handleApiError2, and the view is still called with the
                // null body.
                if (response.body() == null && response.errorBody() != null)
                    handleApiError2(response.errorBody());
                getMvpView().onSearchCallback(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<SearchContractResultModel> call, @NonNull Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                // On a transport failure the view gets null first, then the generic error handler
                // runs with an empty ANError.
                getMvpView().onSearchCallback(null);
                handleApiError(new ANError());
            }
        });
    }
}
