/*
 * Retrofit endpoints for the cancel-ticket screen: paged ticket history for a contract, stage
 * detail, and three ticket actions keyed by sale transaction detail id. Each action posts a
 * request body that the caller builds.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import com.ralvano.agency.ui.customer.cancelTicket.model.BaseResponse;
import com.ralvano.agency.ui.customer.cancelTicket.model.ListTicketResponse;
import com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail.ResponseStagesDetail;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CancelTicketApi {
    /**
     * The second parameter is sent as startRecord, the zero-based offset of the first row; the
     * screen passes the number of rows it already holds.
     */
    @GET("ticket-histories")
    Call<ListTicketResponse> getListTicketInContract (@Query("contractId") Integer contractId,
                                                      @Query("startRecord") Integer agentId,
                                                      @Query("pageSize") Integer pageSize);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/stages/{stageId}")
    Call<ResponseStagesDetail> getDetailStages(@Path("stageId") Integer stageId);

    @POST("ticket/auto-renew/{saleTransDetailId}")
    Call<BaseResponse> onChangeAutoRenew(@Path("saleTransDetailId") int saleTransDetailId, @Body RequestBody body);

    @POST("ticket/cancel/autoRenew/{saleTransDetailId}")
    Call<BaseResponse> onCancelAutoRenew(@Path("saleTransDetailId") int saleTransDetailId, @Body RequestBody body);

    @POST("ticket/destroy/not-refund/{saleTransDetailId}")
    Call<BaseResponse> onCancelTicket(@Path("saleTransDetailId") int saleTransDetailId, @Body RequestBody body);
}
