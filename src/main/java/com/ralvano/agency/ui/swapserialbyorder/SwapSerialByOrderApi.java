/*
 * Retrofit declaration of the single GET that fetches an order's details, with the order number
 * inserted into the epc-change path segment.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SwapSerialByOrderApi {
    @GET("epc-change/{orderNumber}")
    Single<ResponseModel<OrderSwapSerial>> getOrderDetail(@Path("orderNumber") String orderNumber);
}
