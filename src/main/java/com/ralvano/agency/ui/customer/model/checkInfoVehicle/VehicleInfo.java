/*
 * Serializable record of one vehicle's registration details, read from JSON by Gson. It holds
 * numeric ids for type and mark, plus two display names that callers attach later through setters.
 * Because it is Serializable, it can be passed whole inside a Bundle or Intent.
 */
package com.ralvano.agency.ui.customer.model.checkInfoVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleInfo implements Serializable {
    @SerializedName("plateNumber")
    @Expose
    private String plateNumber;
    @SerializedName("vehicleTypeId")
    @Expose
    private int vehicleTypeId;
    @SerializedName("vehicleMarkId")
    @Expose
    private int vehicleMarkId;
    @SerializedName("seatNumber")
    @Expose
    private String seatNumber;
    @SerializedName("chassicNumber")
    @Expose
    private String chassicNumber;
    @SerializedName("engineNumber")
    @Expose
    private String engineNumber;
    /**
     * Weights, like the seat count, stay Strings exactly as sent, so any arithmetic on them needs
     * parsing first.
     */
    @SerializedName("netWeight")
    @Expose
    private String netWeight;
    @SerializedName("cargoWeight")
    @Expose
    private String cargoWeight;
    @SerializedName("grossWeight")
    @Expose
    private String grossWeight;
    @SerializedName("pullingWeight")
    @Expose
    private String pullingWeight;
    private String vehicleTypeName;
    private String vehicleMarkName;

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * plateNumber is the one parsed field that can also be overwritten after parsing.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getVehicleTypeId() {
        return vehicleTypeId;
    }

    public int getVehicleMarkId() {
        return vehicleMarkId;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getChassicNumber() {
        return chassicNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public String getPullingWeight() {
        return pullingWeight;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVehicleMarkName() {
        return vehicleMarkName;
    }

    public void setVehicleMarkName(String vehicleMarkName) {
        this.vehicleMarkName = vehicleMarkName;
    }
}
