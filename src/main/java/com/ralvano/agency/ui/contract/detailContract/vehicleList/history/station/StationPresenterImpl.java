/*
 * Turns the screen's filter values into a request map for a page of station transactions and
 * fetches it with Retrofit, and also fetches the stage and station option lists from a second base
 * URL. Each method enqueues an asynchronous call and reports through the view callback, passing
 * null on an error status or a network failure. Every callback returns early if the view has
 * detached, so nothing reaches the view afterwards, including hideLoading. The isShowPoup flag is
 * not used here beyond being forwarded to the callback.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import android.text.TextUtils;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.data.network.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationPresenterImpl<V extends StationView> extends BasePresenter<V> implements StationPresenter<V> {

    public StationPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void onGetData(String moduletype, boolean isShowloading, int pageSize, int startRecord, long contractId, String fromDate, String toDate, String stationInId, String stationOutId, String source_transaction, String plate) {
        // The spinner is optional here, unlike onGetStages and onGetStation, which show it
        // unconditionally.
        if (isShowloading) {
            getMvpView().showLoading();
        }

        // The whole map is handed to StationAPI.onGetData as the request parameters.
        Map<String, Object> prams = new HashMap<>();
        // Paging values are always sent, e.g. pageSize 20 with startRecord 40 sends pagesize=20
        // and startrecord=40.
        prams.put("pagesize", pageSize);
        prams.put("startrecord", startRecord);
        // The plate goes in as code on every call, even when it is null or empty, unlike the
        // filters below.
        prams.put("code", plate);
        // moduletype picks which timestamp the date range applies to: "1" uses timestampIn, any
        // other value, null included, uses timestampOut; e.g. "2" with fromDate set sends
        // timestampOutFrom.
        if ("1".equals(moduletype)) {
            if (!TextUtils.isEmpty(fromDate)) {
                prams.put("timestampInFrom", fromDate);
            }
            if (!TextUtils.isEmpty(toDate)) {
                prams.put("timestampInTo", toDate);
            }
        } else {
            if (!TextUtils.isEmpty(fromDate)) {
                prams.put("timestampOutFrom", fromDate);
            }
            if (!TextUtils.isEmpty(toDate)) {
                prams.put("timestampOutTo", toDate);
            }
        }


        // Null or empty filter values are left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(stationInId)) {
            prams.put("stationInId", stationInId);
        }
        if (!TextUtils.isEmpty(stationOutId)) {
            prams.put("stationOutId", stationOutId);
        }
        if (!TextUtils.isEmpty(source_transaction)) {
            prams.put("sourceTransaction", source_transaction);
        }
        // moduletype is also sent as stationType, even when null.
        prams.put("stationType", moduletype);

        // A client and API proxy are created on every call for the billing transaction base URL.
        StationAPI api = RetrofitClient.getInstance(RetrofitClient.getURL_BILLING_TRANSACTION_VEHICLE()).create(StationAPI.class);
        Call<StationModel> call = api.onGetData(prams);
        call.enqueue(new Callback<StationModel>() {
            @Override
            public void onResponse(Call<StationModel> call, Response<StationModel> response) {
                // Checked before any view call so a response arriving after the screen is gone is
                // dropped.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                // A successful status may still carry a null body, so the view has to handle null
                // on both branches.
                if (response.isSuccessful()) {
                    getMvpView().onGetDataCallback(response.body());
                } else {
                    getMvpView().onGetDataCallback(null);

                }
            }

            @Override
            public void onFailure(Call<StationModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                // On failure the callback runs before hideLoading, the reverse of onResponse.
                getMvpView().onGetDataCallback(null);
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void onGetStages(boolean isShowPoup) {
        getMvpView().showLoading();
        // Stages and stations come from the DMDC base URL, not the billing one used by onGetData.
        StationAPI apis = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(StationAPI.class);
        Call<FilterModel> call = apis.onGetStages();
        call.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().onGetStagesCallback(isShowPoup, response.body());
                } else {
                    getMvpView().onGetStagesCallback(isShowPoup, null);

                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().onGetStagesCallback(isShowPoup, null);
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void onGetStation(boolean isShowPoup) {
        // Same flow as onGetStages, but for the station list, delivered to onGetStationCallback.
        getMvpView().showLoading();
        StationAPI apis = RetrofitClient.getInstance(RetrofitClient.getURL_DMDC()).create(StationAPI.class);
        Call<FilterModel> call = apis.onGetStation();
        call.enqueue(new Callback<FilterModel>() {
            @Override
            public void onResponse(Call<FilterModel> call, Response<FilterModel> response) {
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideLoading();
                if (response.isSuccessful()) {
                    getMvpView().onGetStationCallback(isShowPoup, response.body());
                } else {
                    getMvpView().onGetStationCallback(isShowPoup, null);

                }
            }

            @Override
            public void onFailure(Call<FilterModel> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }

                getMvpView().onGetStationCallback(isShowPoup, null);
                getMvpView().hideLoading();
            }
        });
    }
}
