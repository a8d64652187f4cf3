/*
 * Retrofit endpoints for the vehicles on a customer contract: vehicles still without an RFID tag,
 * vehicles that already hold one, a single vehicle's detail, and a filtered list. Call variants
 * return a call that the caller must enqueue or execute. The RX variants hit the same URLs and
 * return a Single that emits the one response or an error. The list endpoints page through the
 * startrecord and pagesize query parameters.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VehicleContractAPI {

    @GET("customers/contracts/{contractID}/vehicles/not-assign-rfid")
    Call<ResponseListDataModel<RequestVehicleModel>> getVehicleNotAssign(@Path("contractID") int contractID, @Query("startrecord") int startRecord, @Query("pagesize") int pageSize, @Query("createUser") String userName);

    @GET("customers/contracts/{contractID}/vehicles/not-assign-rfid")
    Single<ResponseListDataModel<RequestVehicleModel>> getVehicleNotAssignRX(@Path("contractID") int contractID, @Query("startrecord") int startRecord, @Query("pagesize") int pageSize, @Query("createUser") String userName);

    /**
     * userRole is sent under the createUser query key, the same key that the not-assigned calls
     * fill from userName.
     */
    @GET("customers/contracts/{contractID}/vehicles/assigned-rfid")
    Call<ResponseListDataModel<RequestVehicleModel>> getVehicleAssign(@Path("contractID") int contractID,@Query("startrecord") int startRecord, @Query("pagesize") int pageSize, @Query("createUser") String userRole);

    @GET("customers/contracts/{contractID}/vehicles/assigned-rfid")
    Single<ResponseListDataModel<RequestVehicleModel>> getVehicleAssignRX(@Path("contractID") int contractID, @Query("startrecord") int startRecord, @Query("pagesize") int pageSize, @Query("createUser") String userRole);

    @GET("customers/contracts/vehicles/{vehicleID}")
    Call<ResponseListDataModel<RequestVehicleModel>> getVehicleDetail(@Path("vehicleID") int vehicleID);

    /**
     * Adds searchType and plateNumber as query filters on top of paging, and it has no Call form.
     */
    @GET("customers/contracts/{contractID}/vehicles")
    Single<ResponseListDataModel<RequestVehicleModel>> getVehicleByContractId(@Path("contractID") int contractID, @Query("startrecord") int startRecord, @Query("pagesize") int pageSize, @Query("createUser") String userName,@Query("searchType")String searchType,@Query("plateNumber") String plateNumber);



}
