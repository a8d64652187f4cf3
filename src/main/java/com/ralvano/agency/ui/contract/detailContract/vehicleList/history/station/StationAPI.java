/*
 * Retrofit endpoints for this screen: a paged transaction search driven entirely by a query map,
 * plus three lists taking no parameters.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StationAPI {
    @GET("transactions-vehicles")
    Call<StationModel> onGetData(@QueryMap Map<String, Object> params);

    @GET("stations/open")
    Call<FilterModel> onGetStation();

    @GET("stations/close")
    Call<FilterModel> onGetStationClose();

    @GET("stages")
    Call<FilterModel> onGetStages();
}
