/*
 * Carries the "data" payload of ResponseFeeTicket: a list of FeeTicket entries under
 * "listServicePlan" and a string under "servicePlanVehicleDuplicate", both filled by Gson from the
 * response JSON.
 */
package com.ralvano.agency.ui.customer.model.getFeeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("listServicePlan")
    @Expose
    private List<FeeTicket> listServicePlan = null;

    @SerializedName("servicePlanVehicleDuplicate")
    @Expose
    private String servicePlanVehicleDuplicate;

    public List<FeeTicket> getListServicePlan() {
        return listServicePlan;
    }

    public void setListServicePlan(List<FeeTicket> listServicePlan) {
        this.listServicePlan = listServicePlan;
    }

    public String getServicePlanVehicleDuplicate() {
        return servicePlanVehicleDuplicate;
    }

    public void setServicePlanVehicleDuplicate(String servicePlanVehicleDuplicate) {
        this.servicePlanVehicleDuplicate = servicePlanVehicleDuplicate;
    }
}
