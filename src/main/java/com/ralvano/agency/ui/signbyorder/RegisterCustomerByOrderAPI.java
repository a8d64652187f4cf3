/*
 * Retrofit interface with two calls, each returning an RxJava Single: fetch an order's details by
 * order number, and post a digital registration for a contract id.
 */
package com.ralvano.agency.ui.signbyorder;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.orderdigital.OrderRequest;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegisterCustomerByOrderAPI {
    @GET("customer-register/{orderNumber}")
    Single<ResponseModel<OrderDetail>> getOrderDetail(@Path("orderNumber") String orderNumber);

    @POST("contracts/{contractId}/digital/register")
    Single<ResponseModel> registerOrder(@Path("contractId") int contractId, @Body OrderRequest orderRequest);
}
