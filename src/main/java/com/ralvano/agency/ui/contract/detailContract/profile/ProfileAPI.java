/*
 * Retrofit endpoint that fetches the profile documents of one contract, putting contractId into
 * the path.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProfileAPI {
    @GET("customers/contracts/{contractId}/profiles")
    Call<ProfileModel> getContractProfile(@Path("contractId") long contractId);
}
