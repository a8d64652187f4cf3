/*
 * Declares the Retrofit GET used for ticket history. Each map entry is sent as a query parameter,
 * so a map without a status key asks for tickets of every status.
 */
package com.ralvano.agency.ui.etc360.ticketInfo;

import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TicketInfoAPI {
    @GET("mobile/customers/contracts/vehicles")
    Call<BuyTicketModel> getTicketInfoHistory(@QueryMap Map<String, Object> param);

}
