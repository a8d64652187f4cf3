/*
 * Runs a paged customer search through Retrofit against the base URL from
 * RetrofitClient.getURL_CRM() and reports the outcome to the attached view. While the view stays
 * attached, each request ends with hideLoading and exactly one onSearchCustomer call. On any
 * failure that call gets an empty list, so the view drops its previous results. Error bodies,
 * server messages and network failures also go to the base presenter's error handlers. If the view
 * detached before the reply arrives, the callback does nothing.
 */
package com.ralvano.agency.ui.customer.searchCustomer;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.searchCustomer.ResponseSearchCustomer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCustomerPresenterImpl<V extends SearchCustomerView> extends BasePresenter<V> implements SearchCustomerPresenter<V> {

    public SearchCustomerPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void searchCustomer(String inputSearch, int startrecord, int pagesize) {
        // showLoading runs before the request is queued, so it pairs with the hideLoading in
        // whichever callback fires.
        getMvpView().showLoading();
        // These three keys are passed unchanged as the request parameters of
        // CustomerAPI.searchCustomer.
        Map<String, Object> params = new HashMap<>();
        params.put("inputSearch", inputSearch);
        params.put("startrecord", startrecord);
        params.put("pagesize", pagesize);
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(CustomerAPI.class).searchCustomer(params)
                .enqueue(new Callback<ResponseSearchCustomer>() {
                    @Override
                    public void onResponse(Call<ResponseSearchCustomer> call, Response<ResponseSearchCustomer> response) {
                        // The reply can arrive after the view has detached; in that case the
                        // result is dropped and the view is not touched.
                        if (!isViewAttached()) return;
                        getMvpView().hideLoading();
                        // With no body, the error body is parsed if there is one, and control then
                        // falls through to the empty-list call at the end.
                        if (response.body() == null) {
                            if (response.errorBody() != null) handleApiError2(response.errorBody());
                        } else if (response.body().getData() != null && response.body().getData().getListData() != null) {
                            // Only a usable list returns early; every other branch reaches the
                            // empty-list call below.
                            getMvpView().onSearchCustomer(response.body().getData().getListData());
                            return;
                        } else {
                            // A body without data or list counts as a server-side failure, and its
                            // message is wrapped in an ANError.
                            handleApiError(new ANError(response.body().getMess()));
                        }
                        getMvpView().onSearchCustomer(new ArrayList<>());
                    }

                    @Override
                    public void onFailure(Call<ResponseSearchCustomer> call, Throwable t) {
                        if (!isViewAttached()) return;
                        getMvpView().hideLoading();
                        // On a network or parse failure the list is cleared first, then a generic
                        // ANError is reported.
                        getMvpView().onSearchCustomer(new ArrayList<>());
                        handleApiError(new ANError());
                    }
                });
    }
}
