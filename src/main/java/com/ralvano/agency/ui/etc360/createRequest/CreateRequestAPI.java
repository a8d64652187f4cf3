/*
 * Declares the HTTP endpoints used to create a request: session lookup, three check-in routes,
 * minimum-balance and wallet balance checks, fee calculation, station and lane lookups, vehicle
 * search and ticket categories. Retrofit turns each method into a request whose relative path is
 * resolved against the base URL of the Retrofit instance that creates it. A method that returns
 * Call sends its request when execute or enqueue is called, and each Call object runs only once. A
 * method that returns Single sends the request each time it is subscribed to.
 */
package com.ralvano.agency.ui.etc360.createRequest;

import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.FilterModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Request;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Response;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinModel;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetBalanceViettelPayRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetChargeRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.StationDetailModel;
import com.ralvano.agency.ui.etc360.createRequest.model.StationSessionModel;
import com.ralvano.agency.ui.etc360.createRequest.model.TicketTypeModel;
import com.ralvano.agency.ui.etc360.createRequest.model.ViewFeeModel;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CreateRequestAPI {
    /**
     * Each map entry becomes a query parameter; Retrofit rejects a null key or value in the map
     * with an IllegalArgumentException.
     */
    @GET("etc360/query-session")
    Call<StationSessionModel> querySession(@QueryMap Map<String, Object> params);

    /**
     * Posts to offline-app with its own request and response types, while the two check-in routes
     * below share CheckinRequest and CheckinModel.
     */
    @POST("offline-app")
    Call<CheckInBOO1Response> checkInBoo1(@Body CheckInBOO1Request params);

    @POST("transaction/create-mobile")
    Call<CheckinModel> checkInBoo2(@Body CheckinRequest request);

    @POST("etc360/check-in")
    Call<CheckinModel> checkIn(@Body CheckinRequest request);

    @POST("etc360/check-min-balance")
    Call<ResponseModel<CheckBalanceResponse>> checkBalance(@Body CheckBalanceRequest request);

    /**
     * Returned as an RxJava Single, so the fee request goes out only when it is subscribed to.
     */
    @POST("etc360/get-charge")
    Single<ViewFeeModel> getCharge(@Body GetChargeRequest request);


    @GET("stations/{id}")
    Call<ResponseModel<StationDetailModel>> getLaneByStation(@Path("id") String id);

    /**
     * plateNumber is URL-encoded into the path, so a slash in it adds no path segment; a null
     * plateTypeCode leaves that query parameter out.
     */
    @GET("etc360/vehicle/{plateNumber}")
    Call<SearchVehicleModel> searchVehicle(@Path("plateNumber") String plateNumber, @Query("plateTypeCode") String plateTypeCode);

    /**
     * The booCode=BOO2 filter is fixed in the relative URL, so these station lists cannot be
     * requested for any other booCode through this interface.
     */
    @GET("stations/open?booCode=BOO2")
    Call<FilterModel> onGetStationOpen();

    @GET("stations/close?booCode=BOO2")
    Call<FilterModel> onGetStationClose();

    @GET("stations/stationInOrOut/{stationOutId}")
    Call<FilterModel> onGetStationCloseByStationOut(@Path("stationOutId") String stationOutId);

    @GET("stations/mixed?booCode=BOO2")
    Call<FilterModel> onGetStationMixOut();

    /**
     * categories and getTicketType call the same endpoint with the same parameters and differ only
     * in returning Call or Single; the two contract/vtpay/balances methods below differ in the
     * same way.
     */
    @GET("categories")
    Call<TicketTypeModel> categories(@QueryMap Map<String, Object> params);

    @GET("categories")
    Single<TicketTypeModel> getTicketType(@QueryMap Map<String, Object> params);

    @POST("contract/vtpay/balances")
    Single<ResponseModel<BalanceViettelPayResponse>> checkBalanceViettelPay(@Body GetBalanceViettelPayRequest request);

    @POST("contract/vtpay/balances")
    Call<ResponseModel<BalanceViettelPayResponse>> getBalanceViettelPay(@Body GetBalanceViettelPayRequest request);
}
