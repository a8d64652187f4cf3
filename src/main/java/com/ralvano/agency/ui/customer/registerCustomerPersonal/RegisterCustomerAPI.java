/*
 * Retrofit service declaring the HTTP endpoints for personal customer registration: document and
 * customer type lookups, creating a customer, checking a vehicle plate, ID card OCR and contract
 * registration. Most methods return a Retrofit Call that the caller must execute or enqueue;
 * validateOcrAndRegisterContract returns an RxJava Single instead. Paths resolve against the
 * Retrofit base URL, except for the two OCR calls, whose full URL is passed in at call time.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal;

import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.model.IdentifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ImageORCRequest;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.RegContractResponseModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RegisterCustomerAPI {

    @GET("mobile/document-types")
    Call<ResponseListModel<DocType>> getAllDocType();

    /**
     * The customer type id is placed in the path here, whereas getDocTypeAction sends it as an id
     * query parameter on document-types.
     */
    @GET("document-types/{custTypeId}")
    Call<ResponseListModel<DocType>> getDocTypeByCustTypeId(@Path("custTypeId") int custTypeId);

    @GET("customer-types")
    Call<ResponseListModel<CustomerType>> getCustomerType();

    @GET("document-types")
    Call<ResponseListModel<DocType>> getDocType();

    @GET("document-types")
    Call<ResponseListModel<DocType>> getDocTypeAction(@Query("id") int custTypeId);

    @POST("customer-personal/new")
    Call<ResponseModel<IdentifyModel>> registerCustomer(@Body CustomerInfoModel customerInfoModel);

    /**
     * The plate string becomes a path segment, and the response is a raw ResponseModel with no
     * typed payload.
     */
    @GET("vehicle/activation/check/{plate}")
    Call<ResponseModel> checkPlateNumber(@Path("plate") String plateNumber);

    /**
     * The POST has no path, so the url argument decides the target, and the image is sent as a
     * single multipart part.
     */
    @Multipart
    @POST
    Call<CMNDResponse> getCMNDInfo(@Url String url, @Part MultipartBody.Part file);

    /**
     * Posts a JSON request body to the caller-supplied URL instead of a multipart file.
     */
    @POST
    Call<CMNDResponseV2> getCMNDInfoV2(@Url String url, @Body ImageORCRequest request);

    /**
     * Takes the same arguments as registerContract but posts to the contracts-ocr endpoint and
     * returns a Single.
     */
    @POST("customers/{customerId}/contracts-ocr")
    Single<ResponseModel<RegContractResponseModel>> validateOcrAndRegisterContract(@Path("customerId") int customerId, @Body CustomerReceiverNotifyModel customerReceiverNotifyModel);

    @POST("customers/{customerId}/contracts")
    Call<ResponseModel<RegContractResponseModel>> registerContract(@Path("customerId") int customerId, @Body CustomerReceiverNotifyModel customerReceiverNotifyModel);
}
