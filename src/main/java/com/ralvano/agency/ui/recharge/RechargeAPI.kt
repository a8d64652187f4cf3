/*
 * Declares the Retrofit endpoints for recharging: a POST that sends a top-up transfer with its OTP
 * in the body, and a GET that asks the server for an OTP of a given confirmType.
 */
package com.ralvano.agency.ui.recharge

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel
import com.ralvano.agency.ui.recharge.model.RechargeRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RechargeAPI {
    @POST("topup-ctv/transfer")
    fun transfer(@Body request: RechargeRequest): Call<ResponseModel<Any?>>

    @GET("request-otp")
    fun requestOTP(@Query("confirmType") confirmType: Int?): Call<ResponseModel<Any?>>
}
