/*
 * Retrofit endpoints for searching contracts and for saving a split of one customer's contract.
 */
package com.ralvano.agency.ui.contract.splitContract;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SplitContractAPI {
    /**
     * Searches contracts by free text, and a null status or isSpecial leaves that query parameter
     * out of the URL.
     */
    @GET("contracts-info")
    Call<SplitContractModel> onGetContractsInfo(@Query("inputSearch") String content,
                                                @Query("status") Integer status,
                                                @Query("isSpecial") String isSpecial);

    /**
     * The JSON body is passed in already built as a RequestBody, and the two path ids fill the URL
     * template.
     */
    @Headers({"Accept:application/json", "Content-Type:application/json;"})
    @PUT("customers/{customerId}/contracts/{contractId}/split-contracts")
    Call<ResponseSaveContractModel> onSaveSplitContract(
            @Path("customerId") long customerId,
            @Path("contractId") long contractId,
            @Body RequestBody data);
}
