/*
 * Request body for a ticket purchase, written out by Gson. The constructor fills account,
 * contract, amount, action type and quantity. otp and the TicketModel list stay null until setOtp
 * and setList are called, and under Gson's default settings a null field is left out of the JSON.
 */
package com.ralvano.agency.ui.customer.model.purchaseTicketModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjectBodyPurchaseTicket {

    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("acountETC")
    @Expose
    private String acountETC;
    @SerializedName("contractNo")
    @Expose
    private String contractNo;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("actTypeId")
    @Expose
    private Integer actTypeId;
    @SerializedName("list")
    @Expose
    private List<TicketModel> list = null;
    /**
     * Has no getter or setter, so it is set only by the constructor and read only when Gson
     * serializes the object.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;


    /**
     * Stores all five arguments as given, with no null or range check; amount, actTypeId and
     * quantity are boxed, so null is accepted.
     */
    public ObjectBodyPurchaseTicket(String acountETC, String contractNo, Integer amount, Integer actTypeId, Integer quantity) {
        this.acountETC = acountETC;
        this.contractNo = contractNo;
        this.amount = amount;
        this.actTypeId = actTypeId;
        this.quantity = quantity;
    }


    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getAcountETC() {
        return acountETC;
    }

    public void setAcountETC(String acountETC) {
        this.acountETC = acountETC;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getActTypeId() {
        return actTypeId;
    }

    public void setActTypeId(Integer actTypeId) {
        this.actTypeId = actTypeId;
    }

    public List<TicketModel> getList() {
        return list;
    }

    public void setList(List<TicketModel> list) {
        this.list = list;
    }
}
