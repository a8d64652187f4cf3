/*
 * Fetches a contract's paged transaction list and the list of transaction types from the CRM
 * service and hands each result to the view. Both are asynchronous Retrofit calls. Their callbacks
 * do nothing once the view has detached. Otherwise they always call the view back, passing null
 * when the body is missing or the request failed.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import android.text.TextUtils;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherPresenterImpl<V extends OtherView> extends BasePresenter<V> implements OtherPresenter<V> {
    public OtherPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetData(boolean isShowLoading, long contractId, int pageSize, int startRecord, String startDate, String endDate, int serviceFeeId) {
        // The loading indicator is shown only when asked, but hideLoading runs on every completed
        // call, so a request with false still produces a hide call.
        if (isShowLoading)
            getMvpView().showLoading();
        // Paging is always sent. The date range and fee filter are added only when set, so an
        // empty date, or a serviceFeeId of 0 or less, leaves that filter out of the query.
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("startrecord", startRecord);
        if (!TextUtils.isEmpty(startDate)) params.put("saleTransDateFrom", startDate);
        if (!TextUtils.isEmpty(endDate)) params.put("saleTransDateTo", endDate);
        if (serviceFeeId > 0) params.put("serviceFeeId", serviceFeeId);
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(OtherAPI.class).onGetData(contractId, params)
                .enqueue(new Callback<OtherModel>() {
                    @Override
                    public void onResponse(Call<OtherModel> call, Response<OtherModel> response) {
                        // Skip all view updates if the view detached while the request was in
                        // flight.
                        if (!isViewAttached()) return;
                        getMvpView().hideLoading();
                        // An error body is reported through handleApiError2 first, and the
                        // callback still runs afterwards with a null model.
                        if (response.body() == null && response.errorBody() != null)
                            handleApiError2(response.errorBody());
                        getMvpView().onGetDataCallback(isShowLoading, response.body());
                    }

                    @Override
                    public void onFailure(Call<OtherModel> call, Throwable t) {
                        if (!isViewAttached()) return;
                        getMvpView().hideLoading();
                        // Here the view is called before the generic error handler runs, the
                        // reverse of the order in onResponse.
                        getMvpView().onGetDataCallback(isShowLoading, null);
                        handleApiError(new ANError());
                    }
                });
    }

    /**
     * Unlike onGetData, this shows no loading indicator and sends no error to a handler; on an
     * error body or a failure the view just gets a null model.
     */
    @Override
    public void onGetTransactionType() {
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(OtherAPI.class).onGetTransactionType()
                .enqueue(new Callback<TransTypeModel>() {
                    @Override
                    public void onResponse(Call<TransTypeModel> call, Response<TransTypeModel> response) {
                        if (!isViewAttached()) return;
                        getMvpView().onGetTransactionTypeCallback(response.body());
                    }

                    @Override
                    public void onFailure(Call<TransTypeModel> call, Throwable t) {
                        if (!isViewAttached()) return;
                        getMvpView().onGetTransactionTypeCallback(null);
                    }
                });
    }
}
