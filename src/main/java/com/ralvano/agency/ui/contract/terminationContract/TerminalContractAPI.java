/*
 * Declares Retrofit endpoints under a customer path: a GET that lists a customer's contracts and a
 * PUT that submits a termination request.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TerminalContractAPI {
    @GET("customers/{customerID}/contracts")
    Call<SearchContractResultModel> searchContractByCustomerId(@Path("customerID") String cusId);

    /**
     * The int cusId is placed into the path, and RequestTerminalContract is serialized as the JSON
     * body; the reply is parsed as ResponseMessModel.
     */
    @Headers({"Accept:application/json", "Content-Type:application/json;"})
    @PUT("customers/{cusId}/contracts")
    Call<ResponseMessModel> terminalContract(@Path("cusId") int cusId,
                                      @Body RequestTerminalContract request
    );
}
