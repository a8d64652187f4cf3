/*
 * Serializable pair of a contract's numeric id and its displayed number, read by Gson; a missing
 * contractId reads as 0.
 */
package com.ralvano.agency.ui.customer.model.searchCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contract implements Serializable {
    @SerializedName("contractId")
    @Expose
    private int contractId;
    @SerializedName("contractNo")
    @Expose
    private String contractNo;

    public int getContractId() {
        return contractId;
    }

    public String getContractNo() {
        return contractNo;
    }
}
