/*
 * Retrofit declaration of the contract search request: a GET to customers/contracts whose query
 * string is built from the map's entries.
 */
package com.ralvano.agency.ui.contract.searchContract;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchContractAPI {
    @GET("customers/contracts")
    Call<SearchContractResultModel> onSearch(@QueryMap Map<String, Object> optinon);
}
