/*
 * Declares the Retrofit endpoints used by the contract vehicle screens. They cover paged vehicle
 * lists by RFID state, vehicle detail and profile lookups, RFID activation, vehicle groups,
 * vehicle import listing and upload, and streamed file downloads. Retrofit builds each HTTP
 * request from the annotations: @Path arguments fill the URL placeholders and @Query arguments
 * become query parameters. Most methods return a Call that the caller enqueues; importFileVehicle
 * returns an RxJava Single instead.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.orderdigital.VehicleImport;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import io.reactivex.rxjava3.core.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface VehicleAPI {
    /**
     * Paged list for one contract. pagesize and startrecord are boxed Integers, so passing null
     * leaves that parameter out of the URL, because Retrofit skips null query values.
     */
    @GET("customers/contracts/{contractId}/vehicles/not-assign-rfid")
    Call<VehicleListModel> onGetNOTAssignRfid(@Path("contractId") long contractId,
                                              @Query("pagesize") Integer pagesize,
                                              @Query("startrecord") Integer startrecord,
                                              @Query("createUser") String createUser
    );


    /**
     * POST with no body: only the vehicle id in the path selects what is activated.
     * VehicleDetailActivePresenterImpl sends it and reads the reply as a ResponseMessModel.
     */
    @POST("debit-transaction/rfid/{vehicleId}")
    Call<ResponseMessModel> activeVehicle(@Path("vehicleId") long vehicleId);

    /**
     * Same paging parameters as onGetNOTAssignRfid, but for vehicles that already have an RFID.
     */
    @GET("customers/contracts/{contractId}/vehicles/assigned-rfid")
    Call<VehicleListModel> onGetAssignedRfid(@Path("contractId") long contractId,
                                             @Query("pagesize") Integer pagesize,
                                             @Query("startrecord") Integer startrecord,
                                             @Query("createUser") String createUser
    );

    /**
     * VehicleDetailFragment uses only the first record of data.listData from this reply.
     */
    @GET("customers/contracts/vehicles/{vehicleId}")
    Call<VehicleDetailModel> getVehicleDetailWithId(@Path("vehicleId") long vehicleId);

    /**
     * Its listData feeds the attachment list on the vehicle detail screen.
     */
    @GET("customers/contracts/vehicles/{vehicleId}/profiles")
    Call<VehicleProfileModel> getVehicleProfile(@Path("vehicleId") long vehicleId);

    @Streaming
    @POST("customers/contracts/vehicles/profiles/{vehicleProfileId}/download")
    Call<ResponseBody> profileDownload(@Path("vehicleProfileId") long vehicleProfileId);

    @Streaming
    @POST("attachments/vehicle/register/{profileId}")
    Call<ResponseBody> profileFromOrderDownload(@Path("profileId") long vehicleProfileId);

    /**
     * Takes no arguments and returns the whole group list.
     */
    @GET("vehicle-groups")
    Call<ResponseListDataModel<VehicleTypeResponse>> getGroup();

    /**
     * Filters by plateNumber. The Java names are camel case, while the query keys stay pagesize
     * and startrecord as in the other paged calls.
     */
    @GET("contracts/{contractId}/vehicles-import")
    Call<ResponseListDataModel<RequestVehicleModel>> getListVehicleImport(@Path("contractId") long contractId,
                                                                          @Query("plateNumber") String plateNumber,
                                                                          @Query("pagesize") Integer pageSize,
                                                                          @Query("startrecord") Integer startRecord);
    @Multipart
    @POST("customers/{customerId}/contracts/{contractId}/import-vehicles-digital")
    Single<ResponseModel<VehicleImport>> importFileVehicle(@Path("customerId") long customerId,
                                                     @Path("contractId") long contractId,
                                                     @Part MultipartBody.Part file);

    /**
     * Streamed like the profile downloads and takes no arguments.
     */
    @Streaming
    @POST("vehicles/download-template")
    Call<ResponseBody> downloadFileVehicleTemplate();

    /**
     * Contract-level counterpart of profileDownload, keyed by the contract profile id.
     */
    @Streaming
    @POST("customers/contracts/profiles/{contractProfileId}/download")
    Call<ResponseBody> contractProfileDownload(@Path("contractProfileId") long contractProfileId);

    /**
     * As with profileFromOrderDownload, the path key "profileId" binds, not the Java parameter
     * name.
     */
    @Streaming
    @POST("attachments/contract/register/{profileId}")
    Call<ResponseBody> contractProfileFromOrderDownload(@Path("profileId") long contractProfileId);

    /**
     * Returns the contract's profiles as a KHHDCustomerModel.
     */
    @GET("customers/contracts/{contractId}/profiles")
    Call<KHHDCustomerModel> onGetData(@Path("contractId") long contractId);

    /**
     * A GET, unlike the other streamed downloads, which are POSTs; url and versionName go as query
     * parameters.
     */
    @Streaming
    @GET("mobile/download-version-mobile-new")
    Call<ResponseBody> downloadVersion(@Query("url") String url, @Query("versionName") String versionName);

}
