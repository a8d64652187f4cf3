/*
 * Describes one ticket line for a vehicle. It is used as an element of ObjectBodyPurchaseTicket's
 * list in the request and as an element of ResponsePerchaseTicket's listSuccess and listFail in
 * the reply. Boxed and primitive field types decide what an absent key yields: null for Integer
 * and Double fields, 0 or false for int and boolean ones.
 */
package com.ralvano.agency.ui.customer.model.purchaseTicketModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketModel {

    @SerializedName("plateNumber")
    @Expose
    private String plateNumber;
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * Primitive int, so a response without "stationType" reads as 0, while stageId and stationId
     * are Integer and read as null.
     */
    @SerializedName("stationType")
    @Expose
    private int stationType;
    @SerializedName("booCode")
    @Expose
    private String booCode;
    private String laneOut;
    @SerializedName("scope")
    @Expose
    private Integer scope;
    @SerializedName("seatNumber")
    @Expose
    private Integer seatNumber;
    /**
     * Double, so fractional weights are kept. It is null when the key is absent, and unboxing it
     * into a double before a null check throws NullPointerException.
     */
    @SerializedName("netWeight")
    @Expose
    private Double netWeight;
    @SerializedName("cargoWeight")
    @Expose
    private Double cargoWeight;
    @SerializedName("vehicleTypeId")
    @Expose
    private Integer vehicleTypeId;
    @SerializedName("epc")
    @Expose
    private String epc;
    @SerializedName("plateTypeCode")
    @Expose
    private String plateTypeCode;
    @SerializedName("stageId")
    @Expose
    private Integer stageId;
    @SerializedName("stationId")
    @Expose
    private Integer stationId;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("offerId")
    @Expose
    private String offerId;
    @SerializedName("offerLevel")
    @Expose
    private Integer offerLevel;
    /**
     * The JSON key is "vehiclesGroupId", which differs from the "vehicleGroupId" key FeeTicket
     * reads. The value therefore does not move between the two types by key matching and has to be
     * copied with getVehicleGroupId and setVehiclesGroupId.
     */
    @SerializedName("vehiclesGroupId")
    @Expose
    private Integer vehiclesGroupId;
    /**
     * effDate and expDate are plain strings with no format check here, stored and returned exactly
     * as given.
     */
    @SerializedName("effDate")
    @Expose
    private String effDate;
    @SerializedName("expDate")
    @Expose
    private String expDate;
    /**
     * Serialized under the key "isAddBalance" although the accessors are getAddBalance and
     * setAddBalance; Gson reads the field directly, so the accessor names do not affect the key.
     */
    @SerializedName("isAddBalance")
    @Expose
    private boolean isAddBalance;
    @SerializedName("autoRenew")
    @Expose
    private Integer autoRenew;
    private int servicePlanTypeId;
    private String servicePlanTypeName;
    private String chargeMethodName;

    public String getServicePlanTypeName() {
        return servicePlanTypeName;
    }

    public void setServicePlanTypeName(String servicePlanTypeName) {
        this.servicePlanTypeName = servicePlanTypeName;
    }

    public String getChargeMethodName() {
        return chargeMethodName;
    }

    public void setChargeMethodName(String chargeMethodName) {
        this.chargeMethodName = chargeMethodName;
    }

    private int id;
    /**
     * Primitive int: it reads 0 until set, and passing a null Integer to setChargeMethodId throws
     * NullPointerException on unboxing.
     */
    private int chargeMethodId;
    private boolean isChecked;
    private String stationOrStageName;
    /**
     * A raw long with no unit or clock applied here; getTime_add returns exactly what setTime_add
     * stored.
     */
    private long time_add;



    /**
     * Returns false when the response omitted "isAddBalance" and no setter call has changed it.
     */
    public boolean getAddBalance() {
        return isAddBalance;
    }

    public void setAddBalance(boolean addBalance) {
        isAddBalance = addBalance;
    }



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

    public Integer getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(Integer vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }


    public Double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public Double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(Double netWeight) {
        this.netWeight = netWeight;
    }

    public Integer getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(Integer seatNumber) {
        this.seatNumber = seatNumber;
    }

    public Integer getScope() {
        return scope;
    }

    public void setScope(Integer scope) {
        this.scope = scope;
    }

    public String getLaneOut() {
        return laneOut;
    }

    public void setLaneOut(String laneOut) {
        this.laneOut = laneOut;
    }

    public String getBooCode() {
        return booCode;
    }

    public void setBooCode(String booCode) {
        this.booCode = booCode;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Integer getStationId() {
        return stationId;
    }

    public void setStationId(Integer stationId) {
        this.stationId = stationId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public Integer getOfferLevel() {
        return offerLevel;
    }

    public void setOfferLevel(Integer offerLevel) {
        this.offerLevel = offerLevel;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getVehiclesGroupId() {
        return vehiclesGroupId;
    }

    public void setVehiclesGroupId(Integer vehiclesGroupId) {
        this.vehiclesGroupId = vehiclesGroupId;
    }

    public Integer getStageId() {
        return stageId;
    }

    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(Integer autoRenew) {
        this.autoRenew = autoRenew;
    }


    public int getChargeMethodId() {
        return chargeMethodId;
    }

    public void setChargeMethodId(int chargeMethodId) {
        this.chargeMethodId = chargeMethodId;
    }


    public long getTime_add() {
        return time_add;
    }

    public void setTime_add(long time_add) {
        this.time_add = time_add;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Starts false and changes through setChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Reads 0 until set, whereas FeeTicket delivers the value of the same name as an Integer that
     * may be null.
     */
    public int getServicePlanTypeId() {
        return servicePlanTypeId;
    }

    public void setServicePlanTypeId(int servicePlanTypeId) {
        this.servicePlanTypeId = servicePlanTypeId;
    }

    public String getStationOrStageName() {
        return stationOrStageName;
    }

    public void setStationOrStageName(String stationOrStageName) {
        this.stationOrStageName = stationOrStageName;
    }
}
