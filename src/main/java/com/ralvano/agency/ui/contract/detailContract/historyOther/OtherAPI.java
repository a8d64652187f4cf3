package com.ralvano.agency.ui.contract.detailContract.historyOther;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the other transaction history tab; paths are relative to the client's
 * base URL.
 */
public interface OtherAPI {
    /**
     * get transaction list
     *
     * @param param param
     * @return model
     */
    @GET("contracts/{contractId}/other-transaction-histories")
    Call<OtherModel> onGetData(@Path("contractId") long contractId, @QueryMap Map<String, Object> param);

    /**
     * get list transaction type
     *
     * @return model
     */
    @GET("services-fees")
    Call<TransTypeModel> onGetTransactionType();

}
