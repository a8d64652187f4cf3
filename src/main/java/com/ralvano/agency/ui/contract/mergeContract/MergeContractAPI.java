/*
 * Declares the Retrofit endpoints for merging contracts. A GET lists a customer's contracts by the
 * custId query parameter. A JSON PUT sends merge options as a raw request body to the contract
 * named in the path for the given customer.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.splitContract.ResponseSaveContractModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MergeContractAPI {

    @GET("customers/contracts")
    Call<SearchContractResultModel> onGetContractsInfo(@Query("custId") int custId);

    @Headers({
            "Accept:application/json",
            "Content-Type:application/json;"
    })
    @PUT("customers/{customerId}/contracts/{contractId}/merges")
    Call<ResponseSaveContractModel> onMergeContract(@Path("customerId") long customerId,
                                                    @Path("contractId") long contractId,
                                                    @Body RequestBody options);
}
