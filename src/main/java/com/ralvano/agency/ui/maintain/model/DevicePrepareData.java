/*
 * Bundles four ResponseModel results, one each for devices, stations, groups and positions, so
 * they can be handled as one object. The single constructor sets all four, and setters can replace
 * any of them later. Nothing here checks for null.
 */
package com.ralvano.agency.ui.maintain.model;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import java.util.List;

public class DevicePrepareData {


    /**
     * These fields have package-private access, so classes in this package can read them directly
     * without the getters.
     */
    ResponseModel<ListDeviceResponse> listDeviceResponse;
    ResponseModel<List<Station>> stationResponse;
    ResponseModel<ListGroupResponse> groupResponse;
    ResponseModel<List<Position>> positionResponse;

    /**
     * Arguments go in the order devices, stations, groups, positions. Each parameter has a
     * distinct generic type, so the compiler rejects arguments given in the wrong order.
     */
    public DevicePrepareData(ResponseModel<ListDeviceResponse> listDeviceResponse
            , ResponseModel<List<Station>> stationResponse
            , ResponseModel<ListGroupResponse> groupResponse
            , ResponseModel<List<Position>> positionResponse) {
        this.listDeviceResponse = listDeviceResponse;
        this.stationResponse = stationResponse;
        this.groupResponse = groupResponse;
        this.positionResponse = positionResponse;
    }

    public ResponseModel<ListDeviceResponse> getListDeviceResponse() {
        return listDeviceResponse;
    }

    public void setListDeviceResponse(ResponseModel<ListDeviceResponse> listDeviceResponse) {
        this.listDeviceResponse = listDeviceResponse;
    }

    public ResponseModel<List<Station>> getStationResponse() {
        return stationResponse;
    }

    public void setStationResponse(ResponseModel<List<Station>> stationResponse) {
        this.stationResponse = stationResponse;
    }

    public ResponseModel<ListGroupResponse> getGroupResponse() {
        return groupResponse;
    }

    public void setGroupResponse(ResponseModel<ListGroupResponse> groupResponse) {
        this.groupResponse = groupResponse;
    }

    public ResponseModel<List<Position>> getPositionResponse() {
        return positionResponse;
    }

    public void setPositionResponse(ResponseModel<List<Position>> positionResponse) {
        this.positionResponse = positionResponse;
    }

}
