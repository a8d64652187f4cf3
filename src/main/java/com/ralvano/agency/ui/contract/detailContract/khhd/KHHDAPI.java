/*
 * Retrofit endpoint declarations for the KHHD tab's customer, contract, contract payment and
 * category lookups, each a GET filling one path segment.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface KHHDAPI {
    @GET("customers/{custId}")
    Call<KHHDCustomerModel> khhdGetCustomerInfo(@Path("custId") long custId);

    @GET("customers/contracts/{contractId}")
    Call<KHHDContractModel> khhdGetContractInfo(@Path("contractId") long contractId);

    /**
     * The id is typed Object, so whatever value is passed becomes the path segment through its
     * string form.
     */
    @GET("contract-payments/{contractId}")
    Call<ContractPaymentModel> contractPayments(@Path("contractId") Object contractId);

    @GET("categories/{id}")
    Call<MethodChargeModel> methodCharges(@Path("id") long id);
}
