/*
 * Declares the Retrofit endpoints for maintenance schedules and the data around them: check cases
 * for one maintained device, schedules with their device types and devices, cycles, stations with
 * device counts, positions, image data and the approved-device chart. All calls but
 * getDateImageById return an RxJava Single wrapping a ResponseModel; that one returns a Retrofit
 * Call, which the caller must execute or enqueue itself.
 */
package com.ralvano.agency.ui.maintain;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.model.Cycle;
import com.ralvano.agency.ui.maintain.model.DetailMaintainRequest;
import com.ralvano.agency.ui.maintain.model.DetailMaintainResponse;
import com.ralvano.agency.ui.maintain.model.DeviceApproveResponse;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.Position;
import com.ralvano.agency.ui.maintain.model.Schedule;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.ui.maintain.model.TotalDeviceResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MaintainApi {

    /**
     * The single query value picks the maintained device whose check-case details come back.
     */
    @GET("maintain-detail")
    Single<ResponseModel<DetailMaintainResponse>> getListCheckCase(@Query("oomMaintainDeviceId") Long iId);

    @GET("schedule/{id}/device-type")
    Single<ResponseModel<List<Group>>> getListGroupOfSchedule(@Path("id") Integer id);

    @GET("cycle")
    Single<ResponseModel<List<Cycle>>> getListCycle();

    /**
     * Sends the whole DetailMaintainRequest as the body; the raw ResponseModel declares no typed
     * payload.
     */
    @PUT("maintain-detail")
    Single<ResponseModel> updateDetailMaintain(@Body DetailMaintainRequest updateDetailRequest);

    /**
     * List filters become repeated query parameters, and null lists or a null scheduleName are
     * left out; startrecord and pagesize are primitives and are always sent.
     */
    @GET("schedule")
    Single<ResponseModel<List<Schedule>>> getListSchedule(@Query("filterStationId") List<Integer> filterStationId,
                                                          @Query("filterState") List<Integer> filterState,
                                                          @Query("filterCycle") List<Integer> filterCycle,
                                                          @Query("startrecord") int startRecord,
                                                          @Query("pagesize") int pageSize,
                                                          @Query("scheduleName") String scheduleName);

    @GET("station")
    Single<ResponseModel<List<Station>>> getListStation();

    /**
     * Two count endpoints: this one takes no station, while the next puts the station id into the
     * path, where Retrofit rejects a null value.
     */
    @GET("station/count-device")
    Single<ResponseModel<TotalDeviceResponse>> getAllTotalDevice();

    @GET("station/count-device/{station_id}")
    Single<ResponseModel<TotalDeviceResponse>> getTotalDevice(@Path("station_id") String stationId);

    /**
     * Filters the devices of schedule id by state, device type and position, with the same
     * repeated-parameter and paging rules as getListSchedule.
     */
    @GET("schedule/{id}/device")
    Single<ResponseModel<List<DeviceMaintain>>> getListDeviceOfSchedule(@Path("id") Integer id,
                                                                        @Query("filterState") List<Integer> filterState,
                                                                        @Query("filterDeviceTypeId") List<Integer> filterDeviceTypeId,
                                                                        @Query("filterPosition") List<Integer> filterPosition,
                                                                        @Query("startrecord") int startRecord,
                                                                        @Query("pagesize") int pageSize);

    @GET("position")
    Single<ResponseModel<List<Position>>> getListPosition(@Query("startrecord") int startRecode,
                                                          @Query("pagesize") int pageSize);

    /**
     * Returns a Call rather than a Single, so the response arrives only through execute or
     * enqueue; the payload is a String, which the endpoint path labels base64.
     */
    @GET("image/base64")
    Call<ResponseModel<String>> getDateImageById(@Query("oomImageId") long oomImageId);

    /**
     * Station and dates are plain strings, so their format is whatever the caller builds; a null
     * value drops that parameter.
     */
    @GET("device/device-approved-chart")
    Single<ResponseModel<List<DeviceApproveResponse>>> getListDeviceApprove(
            @Query("stationId") String stationId,
            @Query("fromDate") String fromDate,
            @Query("toDate") String toDate);

}
