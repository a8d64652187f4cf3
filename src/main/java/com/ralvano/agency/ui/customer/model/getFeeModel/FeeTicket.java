/*
 * Holds one entry of Data's listServicePlan list, and Gson fills each field from the JSON key of
 * the same name. Every numeric field is a boxed Integer, so a key missing from the response leaves
 * null rather than 0, and each getter passes that null through unchanged.
 */
package com.ralvano.agency.ui.customer.model.getFeeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTicket {

    @SerializedName("plateNumber")
    @Expose
    private String plateNumber;

    @SerializedName("ocsCode")
    @Expose
    private String ocsCode;

    /**
     * Null when the response omits "fee"; assigning getFee() to an int unboxes it and throws
     * NullPointerException, so test for null first.
     */
    @SerializedName("fee")
    @Expose
    private Integer fee;

    /**
     * Text carried by each entry, kept apart from the response-wide MessModel held by
     * ResponseFeeTicket.
     */
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("scope")
    @Expose
    private Integer scope;

    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;

    @SerializedName("servicePlanId")
    @Expose
    private Integer servicePlanId;

    @SerializedName("vehicleGroupId")
    @Expose
    private Integer vehicleGroupId;

    /**
     * Boxed Integer here, whereas TicketModel keeps servicePlanTypeId as a primitive int; passing
     * a null value to TicketModel.setServicePlanTypeId throws NullPointerException on unboxing.
     */
    @SerializedName("servicePlanTypeId")
    @Expose
    private Integer servicePlanTypeId;

    /**
     * The same unboxing rule applies here: TicketModel.setChargeMethodId takes an int, so a null
     * value from this field fails when it is passed there.
     */
    @SerializedName("chargeMethodId")
    @Expose
    private Integer chargeMethodId;

    @SerializedName("autoRenew")
    @Expose
    private Integer autoRenew;

    public String getOcsCode() {
        return ocsCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOcsCode(String ocsCode) {
        this.ocsCode = ocsCode;
    }

    public Integer getScope() {
        return scope;
    }

    public void setScope(Integer scope) {
        this.scope = scope;
    }

    public Integer getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(Integer servicePlanId) {
        this.servicePlanId = servicePlanId;
    }

    public Integer getServicePlanTypeId() {
        return servicePlanTypeId;
    }

    public void setServicePlanTypeId(Integer servicePlanTypeId) {
        this.servicePlanTypeId = servicePlanTypeId;
    }

    public Integer getVehicleGroupId() {
        return vehicleGroupId;
    }

    public void setVehicleGroupId(Integer vehicleGroupId) {
        this.vehicleGroupId = vehicleGroupId;
    }

    public Integer getChargeMethodId() {
        return chargeMethodId;
    }

    public void setChargeMethodId(Integer chargeMethodId) {
        this.chargeMethodId = chargeMethodId;
    }

    public Integer getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(Integer autoRenew) {
        this.autoRenew = autoRenew;
    }

    public Integer getFee() {
        return fee;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
