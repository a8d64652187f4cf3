/*
 * Sends an asynchronous request for one page of a contract's vehicles, optionally filtered by
 * plate number, and passes the result to the view. The loading indicator is shown before the call
 * is queued and hidden in both callbacks. A successful response with a non-empty list goes to
 * onSearchVehicle together with the server's total count. Empty or missing data ends in
 * onSearchVehicleError. A body carrying a message is passed to the base class's handleApiError.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.vehicleList;

import android.text.TextUtils;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.SearchVehicleResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVehiclePresenterImpl<V extends SearchVehicleView>
        extends BasePresenter<V> implements SearchVehiclePresenter<V> {

    public SearchVehiclePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getSearchVehicle(int contractsId, int startrecord, int pagesize, String plateNumber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("startrecord", startrecord);
        params.put("pagesize", pagesize);
        // The plate filter is sent only when it is neither null nor "", so an empty search asks
        // for every vehicle of the contract.
        if (!TextUtils.isEmpty(plateNumber)) {
            params.put("plateNumber", plateNumber);
        }

        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(CustomerAPI.class);
        Call<SearchVehicleResponse> mCall = dataService.getListVehicle(contractsId, params);
        getMvpView().showLoading();
        mCall.enqueue(new Callback<SearchVehicleResponse>() {
            @Override
            public void onResponse(Call<SearchVehicleResponse> call, Response<SearchVehicleResponse> response) {
                getMvpView().hideLoading();
                // The branches are checked in order. A successful response whose list is null or
                // has size 0 falls through to the next branch and is reported as an error, not as
                // an empty result.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().getListData() != null && response.body().getData().getListData().size() > 0) {
                    getMvpView().onSearchVehicle(response.body().getData().getListData(), response.body().getData().getCount());
                } else if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    getMvpView().onSearchVehicleError();
                } else if (response.body() != null && response.body().getMess() != null) {
                    handleApiError(new ANError(response.body().getMess()));
                } else {
                    getMvpView().onSearchVehicleError();
                }
            }

            @Override
            public void onFailure(Call<SearchVehicleResponse> call, Throwable error) {
                // A transport failure reports an error to the view, hides loading, and then gives
                // the base handler an ANError with no message.
                getMvpView().onSearchVehicleError();
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
