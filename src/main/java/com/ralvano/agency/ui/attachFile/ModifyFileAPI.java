/*
 * Declares Retrofit endpoints for reading and changing files attached to contracts and vehicles.
 * Each braced path segment is filled from the @Path parameter of the same name, and @Body objects
 * are sent as the request body. All but updateVehicleProfile return a Call that the caller must
 * execute or enqueue. updateVehicleProfile returns an RxJava Single instead. Deletions are PUT
 * requests with the file id in the path.
 */
package com.ralvano.agency.ui.attachFile;

import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ModifyFileAPI {
    @GET("customers/contracts/{contractID}/profiles")
    Call<ResponseListDataModel<AttachFileModel>> getContractFile(@Path(value = "contractID") int contractID, @Query("actTypeId") int actTypeId);
    /**
     * Takes no body; the three path ids alone select the file.
     */
    @PUT("customers/{custID}/contracts/{contractID}/profiles/{fileID}")
    Call<ResponseMessModel> deleteContractFile(@Path(value = "custID") int custID,
                                                                                     @Path(value = "contractID") int contractID,
                                                                                     @Path(value = "fileID") int fileID);
    @PUT("customers/{custID}/contracts/{contractID}/profiles")
    Call<ResponseMessModel> saveContractFile(@Path(value = "custID") int custID,
                                                            @Path(value = "contractID") int contractID,
                                                                               @Body FileRequestModel requestModel);

    /**
     * Parameter order does not matter to Retrofit; the body and both path values are matched by
     * their annotations.
     */
    @PUT("vehicles/{vehicleID}/profiles/{fileID}")
    Call<ResponseMessModel> deleteVehicleFile(@Body FileRequestModel requestModel,
                                                                          @Path(value = "vehicleID") int vehicleID,
                                                                          @Path(value = "fileID") int fileID);
    @GET("customers/contracts/vehicles/{vehicleId}/profiles")
    Call<ResponseListDataModel<AttachFileModel>> getVehicleFile(@Path(value = "vehicleId") int vehicleId);

    @PUT("vehicles/{vehicleId}/profiles")
    Single<ResponseMessModel> updateVehicleProfile(@Path(value = "vehicleId") int vehicleId,
                                                             @Body VehicleFileRequestModel requestModel);
}
