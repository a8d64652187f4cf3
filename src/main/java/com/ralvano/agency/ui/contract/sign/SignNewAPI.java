/*
 * Retrofit GET to customer-info, sending each map entry as a query parameter.
 */
package com.ralvano.agency.ui.contract.sign;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SignNewAPI {
    @GET("customer-info")
    Call<SignNewModel> onSearch(@QueryMap Map<String, Object> params);
}
