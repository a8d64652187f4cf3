/*
 * One page of customer search results: listData holds CustomerModel entries, and count is a boxed
 * number that stays null when the key is missing.
 */
package com.ralvano.agency.ui.customer.model.searchCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCustomerModel {
    @SerializedName("listData")
    @Expose
    private List<CustomerModel> listData;
    @SerializedName("count")
    @Expose
    private Integer count;

    public List<CustomerModel> getListData() {
        return listData;
    }

    public Integer getCount() {
        return count;
    }
}
