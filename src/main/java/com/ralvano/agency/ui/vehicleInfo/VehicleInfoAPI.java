/*
 * Declares Retrofit endpoints for vehicle work: adding, changing, activating and deleting vehicles
 * on contracts, OCR checks of vehicle profiles, lookup lists, report creation, transfer, group
 * mapping, image lookup, serial checks and fee checks. Most write endpoints send a
 * RequestVehicleModel as the request body. Methods that return Single send nothing until something
 * subscribes, and methods that return Call send nothing until they are executed or enqueued. Paths
 * are relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.ralvano.agency.ui.vehicleInfo;

import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.attachFile.TransferModel;
import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseListModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.quickconnection.model.VerifyConnection;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFModel;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFResponseModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VehicleInfoAPI {

    /**
     * The OCR variant returns a list of ValidateOcr results, while the plain endpoint below
     * returns only a message model.
     */
    @POST("vehicles-digital/{vehicleId}/active-rfid-ocr")
    Single<ResponseListDataModel<ValidateOcr>> activeVehicleByOrderOcr(@Path("vehicleId") int vehicleId, @Body RequestVehicleModel requestSaveVehicle);

    @POST("vehicles-digital/{vehicleId}/active-rfid")
    Single<ResponseMessModel> activeVehicleByOrder(@Path("vehicleId") int vehicleId, @Body RequestVehicleModel requestSaveVehicle);

    @POST("customers/{customerId}/contracts/{contractId}/vehicle-profiles-ocr")
    Single<ResponseListDataModel<ValidateOcr>> validateOcrVehicle(@Path("customerId") int customerId, @Path("contractId") Integer contractId, @Body RequestVehicleModel requestSaveVehicle);

    @POST("customers/{customerId}/contracts/{contractId}/add-vehicles-digital")
    Single<ResponseModel> saveVehicleDigital(@Path("customerId") int customerId, @Path("contractId") Integer contractId, @Body RequestVehicleModel requestSaveVehicle);

    /**
     * Like the PUT below, this addresses imported-vehicles by vehicleId only, with no customer or
     * contract in the path.
     */
    @DELETE("imported-vehicles/{vehicleId}")
    Single<ResponseModel> deleteVehicleImport(@Path("vehicleId") Integer vehicleId);

    @PUT("imported-vehicles/{vehicleId}")
    Single<ResponseModel> modifyVehicleDigital(@Path("vehicleId") int vehicleId, @Body RequestVehicleModel requestSaveVehicle);

    /**
     * This OCR check is keyed by vehicle alone, unlike validateOcrVehicle, which is keyed by
     * customer and contract.
     */
    @POST("vehicle/{vehicleId}/vehicle-profiles-ocr")
    Single<ResponseListDataModel<ValidateOcr>> validateOcrActiveVehicle(@Path("vehicleId") Integer vehicleId, @Body RequestVehicleModel requestSaveVehicle);

    /**
     * Shares its base path with appendVehicle; this variant returns OCR results through a Single,
     * while appendVehicle returns a Call with a message.
     */
    @PUT("customers/{cusID}/contracts/{contractID}/append-contacts-ocr")
    Single<ResponseListDataModel<ValidateOcr>> appendVehicleOcr(@Path("cusID") int cusID, @Path("contractID") int contractID, @Body RequestVehicleModel requestSaveVehicle);

    @PUT("customers/{cusID}/contracts/{contractID}/append-contacts")
    Call<ResponseMessModel> appendVehicle(@Path("cusID") int cusID, @Path("contractID") int contractID, @Body RequestVehicleModel requestSaveVehicle);

    @PUT("customers/{cusID}/contracts/{contractID}/vehicles/{vehicleID}")
    Single<ResponseMessModel> modifyVehicle(@Path("cusID") int cusID, @Path("contractID") int contractID, @Path("vehicleID") int vehicleID, @Body RequestVehicleModel requestSaveVehicle);

    /**
     * saveVehicle and saveVehicleOcr pair up the same way as appendVehicle and appendVehicleOcr,
     * with a Call for the plain save and a Single for the OCR check.
     */
    @POST("customers/{cusID}/contracts/{contractID}/vehicles")
    Call<ResponseMessModel> saveVehicle(@Path("cusID") int cusID, @Path("contractID") int contractID, @Body RequestVehicleModel requestSaveVehicle);

    @POST("customers/{cusID}/contracts/{contractID}/vehicles-ocr")
    Single<ResponseListDataModel<ValidateOcr>> saveVehicleOcr(@Path("cusID") int cusID, @Path("contractID") Integer contractID, @Body RequestVehicleModel requestSaveVehicle);

    // Get list vehicle mark
    @GET("vehicle-marks")
    Call<ResponseListModel<VehicleTypeResponse>> getMark();

    /**
     * The lookup endpoints use two wrappers: marks, plate types, colours and brands use
     * ResponseListModel, while types and groups use ResponseListDataModel, so parsing depends on
     * which one is used.
     */
    @GET("vehicle-plate-types")
    Call<ResponseListModel<VehicleTypeResponse>> getPlateType();

    @GET("vehicle-types")
    Call<ResponseListDataModel<VehicleTypeResponse>> getType();

    @GET("vehicle-groups")
    Call<ResponseListDataModel<VehicleTypeResponse>> getGroup();

    @GET("vehicle-colours")
    Call<ResponseListModel<VehicleTypeResponse>> getColours();

    @GET("vehicle-brands")
    Call<ResponseListModel<VehicleTypeResponse>> getBrand();

    @GET("vehicles/registry-info/{plateNumber}")
    Call<VehicleInfoModelResponse> getVehicleRegistry(@Path("plateNumber") String plateNumber);

    /**
     * getFileName and getFileNameRx hit the same endpoint and differ only in the Call or Single
     * wrapper.
     */
    @POST("report/create")
    Call<ResponseModel<VehicleFileModel>> getFileName(@Body RequestVehicleModel requestVehicleModel);

    @POST("report/create")
    Single<ResponseModel<VehicleFileModel>> getFileNameRx(@Body RequestVehicleModel requestVehicleModel);

    @POST("report-additional/create")
    Call<ResponseModel<VehicleFileModel>> createSignatureFile(@Body RequestVehicleModel requestVehicleModel);

    @POST("report/unsigned")
    Call<ResponseModel<VehicleInfoPDFResponseModel>> getPdfFile(@Body VehicleInfoPDFModel body);

    @PUT("transfer-vehicles")
    Call<ResponseMessModel> transferVehicle(@Body TransferModel transferModel);

    @GET("vehicle-groups/mapping/type")
    Call<ResponseModel<VehicleGroupModel>> getGroupType(@Query("vehicleTypeId") String vehicleTypeId,
                                                        @Query("seatNumber") String seatNumber,
                                                        @Query("cargoWeight") String cargoWeight,
                                                        @Query("grossWeight") String grossWeight,
                                                        @Query("netWeight") String netWeight,
                                                        @Query("pullingWeight") String pullingWeight,
                                                        @Query("stationId") String stationId);

    /**
     * type is a primitive int, so it is always sent, unlike the nullable string code.
     */
    @GET("vehicle-mark")
    Call<ResponseModel<SlideImageByVehicleMark>> getListImageSupport(@Query("code") String code,
                                                                     @Query("type") int type);



    @POST("stock-trans/verify-serial-quick")
    Call<ResponseModel> verifySerial(@Body VerifyConnection verifyConnection);

    /**
     * contractId is a nullable Integer in the query, so it is left out of the URL when null;
     * plateNumber sits in the path and must not be null.
     */
    @GET("fee/add-vehicle/{plateNumber}")
    Call<ResponseModel<FeeConnect>> checkPlateNumberBeforeAttack(@Path("plateNumber") String plateNumber, @Query("plateTypeCode") String plateTypeCode, @Query("contractId") Integer contractId);
}
