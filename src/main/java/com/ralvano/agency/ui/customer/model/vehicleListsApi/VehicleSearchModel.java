/*
 * Holds one vehicle from a vehicle search result, mapped field by field from JSON by Gson. The
 * numbers use boxed Integer and Double, so a missing key stays null instead of becoming 0. The
 * public check flag has no Gson annotations and holds selection state kept on the object.
 */
package com.ralvano.agency.ui.customer.model.vehicleListsApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleSearchModel {

    /**
     * The epc and rfidSerial strings are kept exactly as the JSON gives them; nothing here parses
     * or checks them.
     */
    @SerializedName("epc")
    @Expose
    private String epc;
    @SerializedName("plateNumber")
    @Expose
    private String plateNumber;
    @SerializedName("plateTypeCode")
    @Expose
    private String plateTypeCode;
    /**
     * A boxed id is null when its key is absent. Unboxing a null value to int throws
     * NullPointerException.
     */
    @SerializedName("vehicleTypeId")
    @Expose
    private Integer vehicleTypeId;
    @SerializedName("vehicleGroupId")
    @Expose
    private Integer vehicleGroupId;
    @SerializedName("seatNumber")
    @Expose
    private Integer seatNumber;
    /**
     * The four weights are nullable Doubles. Any arithmetic on them must handle null first, for
     * example a reply that has grossWeight but no cargoWeight.
     */
    @SerializedName("netWeight")
    @Expose
    private Double netWeight;
    @SerializedName("grossWeight")
    @Expose
    private Double grossWeight;
    @SerializedName("cargoWeight")
    @Expose
    private Double cargoWeight;
    @SerializedName("pullingWeight")
    @Expose
    private Double pullingWeight;
    /**
     * status and activeStatus are raw strings; this class attaches no fixed set of values to them.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("activeStatus")
    @Expose
    private String activeStatus;
    @SerializedName("rfidSerial")
    @Expose
    private String rfidSerial;
    @SerializedName("owner")
    @Expose
    private String owner;
    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;

    public String getPlateTypeCode() {
        return plateTypeCode;
    }

    public void setPlateTypeCode(String plateTypeCode) {
        this.plateTypeCode = plateTypeCode;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The getter returns the boxed value, which may be null; assigning it to an int throws
     * NullPointerException in that case.
     */
    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Integer vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public Integer getVehicleGroupId() {
        return vehicleGroupId;
    }

    public void setVehicleGroupId(Integer vehicleGroupId) {
        this.vehicleGroupId = vehicleGroupId;
    }

    public Integer getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(Integer seatNumber) {
        this.seatNumber = seatNumber;
    }

    public Double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(Double netWeight) {
        this.netWeight = netWeight;
    }

    public Double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(Double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public Double getPullingWeight() {
        return pullingWeight;
    }

    public void setPullingWeight(Double pullingWeight) {
        this.pullingWeight = pullingWeight;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getRfidSerial() {
        return rfidSerial;
    }

    public void setRfidSerial(String rfidSerial) {
        this.rfidSerial = rfidSerial;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

}
