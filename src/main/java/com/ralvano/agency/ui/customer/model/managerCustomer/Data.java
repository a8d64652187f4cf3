/*
 * Gson target for a contract list page. The JSON key listData is read into
 * listManagerCustomerModel, and count is a separate boxed number that is null when absent.
 */
package com.ralvano.agency.ui.customer.model.managerCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("listData")
    @Expose
    private List<SearchContractModel> listManagerCustomerModel;
    @SerializedName("count")
    @Expose
    private Integer count;

    public List<SearchContractModel> getListManagerCustomerModel() {
        return listManagerCustomerModel;
    }

    public Integer getCount() {
        return count;
    }
}
