/*
 * Fetches a page of ticket purchases for one vehicle and hands it to a BuyTicketView. onGetData
 * builds the query, sends it asynchronously through a Retrofit service on the CRM base URL, and
 * calls onSetDataCallback whenever the view is still attached, passing null for an empty body or a
 * network failure.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import android.text.TextUtils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyTicketPresenterImpl<V extends BuyTicketView> extends BasePresenter<V> implements BuyTicketPresenter<V> {
    public BuyTicketPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetData(long vehicleId, int pagesize, int startrecord, String saleTransDateFrom, String saleTransDateTo) {
        getMvpView().showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pagesize);
        params.put("startrecord", startrecord);
        // efficiencyId is always sent as 0, and each date bound is added only when it is
        // non-empty, so a blank filter leaves its key out instead of sending an empty value.
        params.put("efficiencyId", 0);
        if (!TextUtils.isEmpty(saleTransDateFrom))
            params.put("saleTransDateFrom", saleTransDateFrom);
        if (!TextUtils.isEmpty(saleTransDateTo))
            params.put("saleTransDateTo", saleTransDateTo);

        BuyTicketAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(BuyTicketAPI.class);

        Call<BuyTicketModel> search = dataService.onGetData(vehicleId, params);
        search.enqueue(new Callback<BuyTicketModel>() {
            @Override
            public void onResponse(Call<BuyTicketModel> call, Response<BuyTicketModel> response) {
                // The reply can arrive after the view has detached; returning early avoids
                // touching it, and the loading indicator is then left as it is.
                if (!isViewAttached())
                    return;
                getMvpView().hideLoading();
                // Retrofit also gives a null body for non-2xx replies, so server errors show the
                // common error and still reach the view as null.
                if (response.body() == null) {
                    getMvpView().showMessage(R.string.error_common, 2);
                    getMvpView().onSetDataCallback(null);
                    return;
                }
                getMvpView().onSetDataCallback(response.body());
            }

            @Override
            public void onFailure(Call<BuyTicketModel> call, Throwable t) {
                if (!isViewAttached())
                    return;
                getMvpView().onSetDataCallback(null);
                getMvpView().hideLoading();
            }
        });
    }
}
