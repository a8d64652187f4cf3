/*
 * Retrofit declaration of the GET request for a vehicle's ticket purchase history, with the
 * vehicle id in the path and filters as query parameters.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BuyTicketAPI {
    @GET("vehicles/{vehicleId}/ticket-purchase-histories")
    Call<BuyTicketModel> onGetData( @Path("vehicleId") long vehicleId, @QueryMap Map<String, Object> options);
}
