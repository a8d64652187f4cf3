/*
 * Plain holder for a vehicle group's name, numeric id and code.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

public class VehicleGroupModel {
    public String name;
    public Integer vehicleGroupId;
    public String vehicleGroupCode;
}
