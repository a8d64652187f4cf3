/*
 * Turns a search request into one network call and reports the outcome to the attached view.
 * getStationStageSearch builds the query map, shows loading and enqueues the call. The callback
 * hides loading and then either passes a non-empty page with the server's total count to
 * onStationStageSearch, or reports an error. A reply that succeeds but carries no data or an empty
 * list is handled as an error.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.stationStage;

import android.text.TextUtils;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.data.network.model.ANError;
import com.ralvano.agency.ui.customer.CustomerAPI;
import com.ralvano.agency.ui.customer.model.stationStageModel.ResponseSearchStationStageModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationStagePresenterImpl<V extends StationStageView> extends BasePresenter<V>
        implements StationStagePresenter<V> {
    public StationStagePresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void getStationStageSearch(String keySearch, int startrecord, int pagesize) {
        Map<String, Object> params = new HashMap<>();
        // The name filter is left out entirely for a null or empty key, so the server then gets
        // only the paging values.
        if (!TextUtils.isEmpty(keySearch))
            params.put("name", keySearch);
        params.put("startrecord", startrecord);
        params.put("pagesize", pagesize);

        // A new service is created on every search from the client for the URL_DMDC base address.
        CustomerAPI dataService = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(CustomerAPI.class);
        Call<ResponseSearchStationStageModel> mCall = dataService.getAllStationOrStages(params);
        getMvpView().showLoading();

        mCall.enqueue(new Callback<ResponseSearchStationStageModel>() {
            @Override
            public void onResponse(Call<ResponseSearchStationStageModel> call, Response<ResponseSearchStationStageModel> response) {
                getMvpView().hideLoading();
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getListData() != null && response.body().getData().getListData().size() > 0) {
                    getMvpView().onStationStageSearch(response.body().getData().getListData(), response.body().getData().getCount());
                } else {
                    getMvpView().onStationStageSearchError();
                    getMvpView().showMessage(R.string.station_stage_error, 2);
                    // When the server's message is present, it is also passed to the shared API
                    // error handling, on top of the generic error message.
                    if (response.body() != null && response.body().getMess() != null)
                        handleApiError(new ANError(response.body().getMess()));
                }
            }

            @Override
            public void onFailure(Call<ResponseSearchStationStageModel> call, Throwable t) {
                // A transport failure shows the message and hides loading but does not call
                // onStationStageSearchError, so rows already shown stay in place.
                getMvpView().showMessage(R.string.station_stage_error, 2);
                getMvpView().hideLoading();
                handleApiError(new ANError());
            }
        });
    }
}
