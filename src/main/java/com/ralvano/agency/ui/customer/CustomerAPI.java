/*
 * Declares the Retrofit HTTP endpoints the customer screens use to search customers and contracts,
 * read vehicles, balances and fees, buy tickets, update customer data, lock or reset user accounts
 * and request an OTP. Retrofit turns each method into a request on the relative path in its
 * annotation, resolved against the base URL of the Retrofit instance that creates the interface.
 * Methods returning Call are run by the caller with execute or enqueue. Methods returning Single
 * need an RxJava 3 call adapter on that instance and send the request when subscribed.
 */
package com.ralvano.agency.ui.customer;

import com.ralvano.agency.ui.customer.model.LockAndUnlockBody;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.model.ResponseCallbackSaveCustomer;
import com.ralvano.agency.ui.customer.model.ResponseFeesChangeCustomersInfo;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.checkInfoVehicle.ResponceCheckInfoVehicle;
import com.ralvano.agency.ui.customer.model.detailCustomer.ResponseDetailCustomer;
import com.ralvano.agency.ui.customer.model.getFeeModel.ResponseFeeTicket;
import com.ralvano.agency.ui.customer.model.managerCustomer.ManagerCustomerResponce;
import com.ralvano.agency.ui.customer.model.managerCustomer.ResponceAction;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.GetFeeTicketRequest;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;
import com.ralvano.agency.ui.customer.model.searchCustomer.ResponseSearchCustomer;
import com.ralvano.agency.ui.customer.model.stationStageModel.ResponseSearchStationStageModel;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.SearchVehicleResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CustomerAPI {

    /**
     * The plate number is filled into the path, so Retrofit URL-encodes it as a single segment.
     */
    @GET("vehicles/registry-info/{plateNumber}")
    Call<ResponceCheckInfoVehicle> getVehicleRegistry(@Path(value = "plateNumber") String plateNumber);

    /**
     * Every entry of the map becomes a query parameter; searchCustomer and getAllStationOrStages
     * take their criteria the same way.
     */
    @GET("customers/contracts")
    Call<ManagerCustomerResponce> onSearchManagerCustomer(@QueryMap Map<String, Object> map);

    @GET("customers")
    Call<ResponseSearchCustomer> searchCustomer(@QueryMap Map<String, Object> map);

    /**
     * The raw RequestBody is sent as is, so its own media type sets the request Content-Type.
     */
    @POST("customers/{customerId}/contracts/{contractsId}/charge-ticket-boo")
    Call<ResponsePerchaseTicket> perchaseTicket(@Path("customerId") String customerId,
                                                @Path("contractsId") String contractsId,
                                            @Body RequestBody body);
    /**
     * Overloaded with the next method: this one sends fee criteria as GET query parameters, while
     * the other POSTs a GetFeeTicketRequest to the fee-boo path; both parse into
     * ResponseFeeTicket.
     */
    @GET("service-plans/fee")
    Call<ResponseFeeTicket> getFreeTicket(@QueryMap Map<String, Object> map);

    @POST("service-plans/fee-boo")
    Call<ResponseFeeTicket> getFreeTicket(@Body GetFeeTicketRequest requestApi);

    @GET("mobile/stage/station")
    Call<ResponseSearchStationStageModel> getAllStationOrStages(@QueryMap Map<String, Object> map);

    @GET("customers/{customerId}")
    Call<ResponseDetailCustomer> getDetailCustomer(@Path(value = "customerId") String customerId);

    //Check vehicle list
    @GET("customers/contracts/{contractsID}/vehicles/active")
    Single<SearchVehicleResponse> getListVehicleRx(@Path(value = "contractsID") String contractsID,
                                                   @QueryMap Map<String, Object> map);

    /**
     * Same endpoint as getListVehicleRx, but returned as a Call and with a numeric contract id,
     * which Retrofit turns into text for the path.
     */
    @GET("customers/contracts/{contractsID}/vehicles/active")
    Call<SearchVehicleResponse> getListVehicle(@Path(value = "contractsID") int contractsID,
                                               @QueryMap Map<String, Object> map);

    //Get balance
    @GET("customers/{customerId}/contracts/{contractsId}/ocsInfo")
    Call<ResponseBalance> getBalanceInfo(@Path(value = "customerId") String customerId,
                                         @Path(value = "contractsId") String contractsId);

    /**
     * Single twin of getBalanceInfo on the same ocsInfo path.
     */
    @GET("customers/{customerId}/contracts/{contractsId}/ocsInfo")
    Single<ResponseBalance> getBalanceInfoRX(@Path(value = "customerId") String customerId,
                                         @Path(value = "contractsId") String contractsId);

    //Get Balance User
    @GET("topup-ctv/users/{accountUser}")
    Call<ResponseBalance> getBalanceUser(@Path(value = "accountUser") String accountUser);

    /**
     * Single twin of getBalanceUser.
     */
    @GET("topup-ctv/users/{accountUser}")
    Single<ResponseBalance> getBalanceUserRx(@Path(value = "accountUser") String accountUser);

    /**
     * Personal and enterprise updates share UpdateCustomerInfo and ResponseCallbackSaveCustomer
     * and differ only in their path.
     */
    @PUT("customer-personal/{customerId}")
    Call<ResponseCallbackSaveCustomer> updateCusPersonalInfo(@Path("customerId") String customerId, @Body UpdateCustomerInfo updateCustomerInfo);

    @PUT("customer-enterprise/{customerId}")
    Call<ResponseCallbackSaveCustomer> updateCusEnterpriseInfo(@Path("customerId") String customerId, @Body UpdateCustomerInfo updateCustomerInfo);

    @GET("fees")
    Call<ResponseFeesChangeCustomersInfo> getFeeReason(@Query("actionTypeId") int actionTypeId);

    @GET("action-reasons/{actiontypeId}")
    Call<ResponseActionReasons> getActionReasons(@Path(value = "actiontypeId") int actiontypeId);

    /**
     * Same request as getActionReasons, with the same parameter and result type.
     */
    @GET("action-reasons/{actiontypeId}")
    Call<ResponseActionReasons> getActionReasonsChangeInfoCustomer(@Path(value = "actiontypeId") int actiontypeId);

    /**
     * The LockAndUnlockBody is serialized by the Retrofit converter into the PUT body.
     */
    @PUT("lock/users/{userId}")
    Call<ResponceAction> logAndUnLockAccount(@Path(value = "userId") String userId, @Body LockAndUnlockBody lockAndUnlockBody);

    /**
     * A PUT built only from the path, with no body parameter.
     */
    @PUT("reset/users/{userId}")
    Call<ResponceAction> resetPasswordAccount(@Path(value = "userId") String userId);

    @GET("request-otp/ctv")
    Single<ResponseModel> requestOTP(@Query("confirmType") Integer confirmType);
}
