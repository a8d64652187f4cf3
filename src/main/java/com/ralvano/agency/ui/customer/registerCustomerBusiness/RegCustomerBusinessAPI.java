/*
 * Retrofit endpoints for the business registration presenters; each path is relative to the base
 * address of the Retrofit instance that creates this interface.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import com.ralvano.agency.model.IdentifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegCustomerBusinessAPI {

    @POST("customer-enterprise/new")
    Call<ResponseModel<IdentifyModel>> registerCustomerBusiness(@Body RegBusinessModel registerCustomerModel);

    /**
     * The plate string replaces {plate} in the path.
     */
    @GET("vehicle/activation/check/{plate}")
    Call<ResponseModel> checkPlateNumber(@Path("plate") String plate);
}
