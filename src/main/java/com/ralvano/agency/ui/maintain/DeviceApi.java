/*
 * Declares the Retrofit endpoints for device maintenance: reading maintenance and broken-device
 * details, filing and updating broken or replacement requests, paging through a device's
 * histories, and searching devices and device types. Every method returns an RxJava Single that
 * emits one ResponseModel wrapper or an error, so callers subscribe once and unwrap the payload.
 * Paged calls take a start record and a page size, which Retrofit appends to the relative path as
 * query parameters.
 */
package com.ralvano.agency.ui.maintain;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.model.BrokenRequest;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.ui.maintain.model.DeviceBrokenRequest;
import com.ralvano.agency.ui.maintain.model.DeviceInsteadRequest;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.ListDeviceResponse;
import com.ralvano.agency.ui.maintain.model.ListGroupResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceApi {

    @GET("maintain-device/{id}")
    Single<ResponseModel<DetailDeviceMaintain>> getDetailDeviceMaintain(@Path("id") Long id);

    /**
     * The response type is a raw ResponseModel, so no typed payload is declared for either PUT
     * call; the request object is sent whole as the body.
     */
    @PUT("maintain-device/damage")
    Single<ResponseModel> updateDeviceBroken(@Body DeviceBrokenRequest updateDeviceRequest);

    @PUT("maintain-device/change")
    Single<ResponseModel> updateDeviceInstead(@Body DeviceInsteadRequest updateDeviceRequest);

    @GET("broken-device-request/detail/{oomBrokenDeviceRequestId}")
    Single<ResponseModel<DeviceBroken>> getDetailBrokenDevice(@Path("oomBrokenDeviceRequestId") Long id);

    /**
     * The literal segment after broken-request selects the request kind: this call posts to 1 and
     * createRequestDeviceInstead posts to 2, both with the device id in the path and a
     * BrokenRequest body.
     */
    @POST("broken-device-request/broken-request/1/{deviceId}")
    Single<ResponseModel<DeviceBroken>> createRequestDeviceBroken(@Path("deviceId") Long deviceId,
                                                                  @Body BrokenRequest request);

    /**
     * Unlike the two create calls, this one addresses an existing request by its own id rather
     * than by the device id.
     */
    @POST("broken-device-request/broken-request/update/{oomBrokenDeviceRequestId}")
    Single<ResponseModel<DeviceBroken>> updateRequestDevice(@Path("oomBrokenDeviceRequestId") Long id,
                                                            @Body BrokenRequest request);

    @POST("broken-device-request/broken-request/2/{deviceId}")
    Single<ResponseModel<DeviceBroken>> createRequestDeviceInstead(@Path("deviceId") Long deviceId,
                                                                   @Body BrokenRequest request);

    /**
     * The history calls share the startrecord and pagesize names; the boxed Integer lets a caller
     * pass null, and Retrofit then leaves that query parameter out.
     */
    @GET("broken-device-request/device-history-broken/{deviceId}")
    Single<ResponseModel<List<DeviceBroken>>> getDeviceBrokenHistory(@Path("deviceId") Long deviceId,
                                                                     @Query("startrecord") Integer startRecode,
                                                                     @Query("pagesize") Integer pageSize);

    @GET("broken-device-request/device-history-replace/{deviceId}")
    Single<ResponseModel<List<DeviceBroken>>> getDeviceReplaceHistory(@Path("deviceId") Long deviceId,
                                                                      @Query("startrecord") Integer startRecode,
                                                                      @Query("pagesize") Integer pageSize);

    @GET("maintain-device/device-history/{deviceId}")
    Single<ResponseModel<List<DetailDeviceMaintain>>> getDeviceHistory(@Path("deviceId") Long deviceId,
                                                                       @Query("startrecord") Integer startRecode,
                                                                       @Query("pagesize") Integer pageSize);

    /**
     * Each List filter is sent as a repeated query parameter, one per element, so filterState [1,
     * 3] becomes filterState=1&filterState=3; a null list or a null nameOrSerial omits the
     * parameter. startRecord and pageSize are primitives, so they are always sent.
     */
    @GET("device/search")
    Single<ResponseModel<ListDeviceResponse>> getListDevice(@Query("filterStationId") List<Integer> filterStationId,
                                                            @Query("filterState") List<Integer> filterState,
                                                            @Query("filterDeviceType") List<Integer> filterDeviceType,
                                                            @Query("filterPosition") List<Integer> filterPosition,
                                                            @Query("startrecord") int startRecord,
                                                            @Query("pagesize") int pageSize,
                                                            @Query("nameOrSerial") String nameOrSerial);

    /**
     * Both getListGroup overloads hit device-type but decode different shapes: this one sends
     * startRecord and pageSize, camel-cased unlike the other paged calls, and expects a bare list
     * of Group.
     */
    @GET("device-type")
    Single<ResponseModel<List<Group>>> getListGroup(@Query("startRecord") int startRecode,
                                                    @Query("pageSize") int pageSize);

    /**
     * With no query parameters the request carries no paging, and the body is read as a
     * ListGroupResponse instead of a list.
     */
    @GET("device-type")
    Single<ResponseModel<ListGroupResponse>> getListGroup();

}
