/*
 * Declares the Retrofit HTTP endpoints behind the serial swap screen: lookups for action types,
 * reasons, document types, fees and check-in transactions, the SMS registration status of a
 * contract, and the actions that swap a vehicle's serial and create the swap document. Every
 * method except checkRfIdInfo returns an RxJava Single, which emits one response or one error per
 * subscription. checkRfIdInfo returns a Retrofit Call instead, so the caller has to execute or
 * enqueue it itself.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ModifySerialApi {
    @GET("act-type")
    Single<ResponseModel<ResponseData<ActionType>>> getActionType(@Query("actObject") Integer actObject);

    /**
     * The four filters are boxed or String, so a caller can pass null for any of them, and
     * Retrofit then leaves that query parameter out of the URL.
     */
    @GET("act-reason")
    Single<ResponseModel<ResponseData<ReasonType>>> getReasonType(
            @Query("actTypeId") Integer actTypeId,
            @Query("status") Integer status,
            @Query("name") String name,
            @Query("code") String code);

    /**
     * Unlike the other lookups, this one is not wrapped in ResponseModel; it returns its own
     * response type, keyed by epc, contract and vehicle.
     */
    @GET("act-reason/getReasonByEpc")
    Single<ResponseReasonTotalTypeNew> getReasonTypeNew(@Query("actTypeId") Integer actTypeId,
                                                        @Query("status") Integer status,
                                                        @Query("epc") String epc,
                                                        @Query("contractId") Integer contractId,
                                                        @Query("vehicleId") Integer vehicleId);


    /**
     * Filters check-ins by epc plus plate number within a date range.
     */
    @GET("transactions-check-in")
    Single<ResponseModel<TransactionsVehicle>> getTransactionsCheckIn(
            @Query("epc") String epc,
            @Query("plateNumber") String plateNumber,
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate);

    /**
     * Same path as getTransactionsCheckIn, but it filters by plate type code instead of epc; the
     * parameter named platTypeCode fills the plateTypeCode query.
     */
    @GET("transactions-check-in")
    Single<ResponseModel<TransactionsVehicle>> getTransactionsCheckInV2(
            @Query("plateTypeCode") String platTypeCode,
            @Query("plateNumber") String plateNumber,
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate);

    /**
     * The vehicle id goes into the URL path and the swap details go in the request body. The
     * response is a raw ResponseModel with no typed payload.
     */
    @PUT("vehicles/{vehicleId}/swap-rfid")
    Single<ResponseModel> swapSerial(@Path("vehicleId") String vehicleId,
                                     @Body ModifySerial modifySerial);

    @GET("act-type-mapping")
    Single<ResponseModel<ResponseData<DocumentType>>> getDocumentType(
            @Query("actTypeId") Integer actTypeId,
            @Query("status") Integer status);

    @POST("docx/swap/create")
    Single<ResponseModel<CreateFileResponse>> createFileSwap(@Body RequestVehicleModel data);

    /**
     * A plain Call, not a Single, so this request does not run until the caller calls execute or
     * enqueue.
     */
    @POST("debit-transaction/rfid-info")
    Call<ResponseMessModel> checkRfIdInfo(@Body CheckRfIdInfoReq data);

    @GET("service-charges/act-reasons/{actReasonId}")
    Single<ResponseModel<FeeReason>> getFee(@Path("actReasonId") String actReasonId);

    /**
     * The argument named vehicleStatusId fills the vehicleId path segment.
     */
    @GET("config/fee-change-epc/{vehicleId}")
    Single<ResponseModel<ConfigFeeChangeEpc>> feeChangeEpc(@Path("vehicleId") Integer vehicleStatusId);

    @GET("sms/notification/{contractId}")
    Single<StatusSmsFeatContractTypeTotal> getStatusRegistSMSFeatContractType(@Path("contractId")
                                                                      String contractId);

}
