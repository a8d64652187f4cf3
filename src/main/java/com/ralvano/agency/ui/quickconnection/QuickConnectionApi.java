/*
 * Retrofit endpoints for quick connection, each returning an RxJava Single of ResponseModel. Two
 * POSTs send their model as the request body through the client's converter. Two GETs look up a
 * plate number in a path segment or request an OTP.
 */
package com.ralvano.agency.ui.quickconnection;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.quickconnection.model.PlateInfo;
import com.ralvano.agency.ui.quickconnection.model.Vehicles;
import com.ralvano.agency.ui.quickconnection.model.VerifyConnection;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QuickConnectionApi {
    @POST("vehicles")
    Single<ResponseModel> vehicles(@Body Vehicles requestModel);
    @POST("stock-trans/verify-serial-quick")
    Single<ResponseModel> verifySerial(@Body VerifyConnection requestModel);
    /**
     * The plate number fills the {plateNumber} segment and is URL-encoded by Retrofit.
     */
    @GET("vehicle/info/{plateNumber}")
    Single<ResponseModel<PlateInfo>> checkPlateNumber(@Path("plateNumber") String plateNumber);
    @GET("request-otp")
    Single<ResponseModel> requestOTP(@Query("confirmType") Integer confirmType);
}
