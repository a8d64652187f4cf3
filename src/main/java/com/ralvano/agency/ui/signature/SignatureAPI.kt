/*
 * Retrofit declarations for contract details, OTP requests and signed report uploads. Each method
 * returns a Call, which sends nothing until it is executed or enqueued. When contractId is null,
 * requestOTPContract leaves that query parameter out. The two verify methods send identical
 * multipart fields.
 */
package com.ralvano.agency.ui.signature

import com.ralvano.agency.model.ResponseListDataModel
import com.ralvano.agency.model.ResponseMessModel
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SignatureAPI {

    /**
     * The {contractId} placeholder is filled from the contractId argument.
     */
    @GET("customers/contracts/{contractId}")
    fun getDetailContractInfo(@Path("contractId") contractId: Int): Call<ResponseListDataModel<CustomerReceiverNotifyModel>>

    //lấy otp
    @GET("request-otp")
    fun requestOTP(@Query("phone") phone: String, @Query("confirmType") confirmType: Int): Call<ResponseMessModel?>

    //lấy otp hdtt
    @POST("request-otp/contract")
    fun requestOTPContract(
        @Query("contractId") contractId: Int?,
        @Query("confirmType") confirmType: Int
    ): Call<ResponseMessModel?>

    /**
     * The unnamed file part must be a MultipartBody.Part that carries its own name. The other
     * parts are sent under their given names.
     */
    @Multipart
    @POST("report/signed")
    fun verifyOTP(
        @Part file: MultipartBody.Part,
        @Part("contractNo") contractNo: RequestBody,
        @Part("otp") otp: RequestBody,
        @Part("codeOtpConfig") codeOtpConfig: RequestBody,
        @Part("confirmType") confirmType: RequestBody,
        @Part("fileName") fileName: RequestBody
    ): Call<ResponseMessModel?>

    /**
     * Takes the same fields as verifyOTP and differs only in the path.
     */
    @Multipart
    @POST("web/report/signed")
    fun verifyOTPSpecial(
        @Part file: MultipartBody.Part,
        @Part("contractNo") contractNo: RequestBody,
        @Part("otp") otp: RequestBody,
        @Part("codeOtpConfig") codeOtpConfig: RequestBody,
        @Part("confirmType") confirmType: RequestBody,
        @Part("fileName") fileName: RequestBody
    ): Call<ResponseMessModel?>


}
