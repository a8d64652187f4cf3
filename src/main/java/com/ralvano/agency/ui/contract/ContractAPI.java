/*
 * Declares Retrofit endpoints for contract requests: deleting and merging a contract by its id,
 * each sending a raw request body and returning a Call, plus a quick-sale check returned as an
 * RxJava Single.
 */
package com.ralvano.agency.ui.contract;

import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;

import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Path;

public interface ContractAPI {

    @HTTP(method = "DELETE", path = "customers/contracts/{contractId}", hasBody = true)
    Call<ContractGsonModel> deleteContract(@Body RequestBody body,
                                           @Path("contractId") String contractId);

    @HTTP(method = "PUT", path = "customers/contracts/{contractId}", hasBody = true)
    Call<ContractGsonModel> mergeContract(@Body RequestBody body,
                                          @Path("contractId") String contractId);


    @GET("can/quick-sale")
    Single<SearchContractResultModel> checkQuickSale();

}
