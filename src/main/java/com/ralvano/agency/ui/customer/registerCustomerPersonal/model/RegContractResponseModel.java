/*
 * Gson-mapped contract reply kept in private fields behind getters and setters. Implementing
 * Serializable lets it travel in an Intent or Bundle, but that only works if the ValidateOcr
 * elements of its list are Serializable too.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RegContractResponseModel implements Serializable {
    @Expose
    @SerializedName("count")
    private Integer count;
    /**
     * The JSON key listData maps onto a field with a different Java name, so renaming the field is
     * harmless but changing the key string breaks the mapping.
     */
    @SerializedName("listData")
    @Expose
    private ArrayList<ValidateOcr> listStatusValidateOcr;
    /**
     * Boxed, so a reply without contractId yields null, and unboxing that to int throws a
     * NullPointerException.
     */
    @SerializedName("contractId")
    @Expose
    private Integer contractId;
    @SerializedName("contractNo")
    @Expose
    private String contractNo;
    @SerializedName("actionTypeId")
    @Expose
    private Integer actionTypeId;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public ArrayList<ValidateOcr> getListStatusValidateOcr() {
        return listStatusValidateOcr;
    }

    public void setListStatusValidateOcr(ArrayList<ValidateOcr> listStatusValidateOcr) {
        this.listStatusValidateOcr = listStatusValidateOcr;
    }

    public Integer getContractId() {
        return contractId;
    }

    public void setContractId(Integer contractId) {
        this.contractId = contractId;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public Integer getActionTypeId() {
        return actionTypeId;
    }

    public void setActionTypeId(Integer actionTypeId) {
        this.actionTypeId = actionTypeId;
    }
}
