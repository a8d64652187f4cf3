/*
 * Mutable data holder for one plate's vehicle and owner details, with public fields and no logic.
 */
package com.ralvano.agency.ui.quickconnection.model;

public class PlateInfo {
    public String plateNumber;
    public Integer vehicleGroupId;
    public Integer vehicleTypeId;
    public String seatNumber;
    public String chassicNumber;
    public String engineNumber;
    /**
     * Weights are text here, unlike the Double fields in Vehicles.
     */
    public String pullingWeight;
    public String grossWeight;
    public String netWeight;
    public String cargoWeight;
    public String address;
    public String owner;
    public String code;
}
