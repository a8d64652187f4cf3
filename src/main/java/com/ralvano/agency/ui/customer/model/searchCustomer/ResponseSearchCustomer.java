/*
 * Wraps a customer search reply, pairing the "mess" status object with the "data" payload of
 * customers. Gson fills both fields; either stays null when its key is missing.
 */
package com.ralvano.agency.ui.customer.model.searchCustomer;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSearchCustomer {
    @SerializedName("mess")
    @Expose
    private MessModel mess;
    @SerializedName("data")
    @Expose
    private ListCustomerModel data;


    public ListCustomerModel getData() {
        return data;
    }

    public void setData(ListCustomerModel data) {
        this.data = data;
    }

    public MessModel getMess() {
        return mess;
    }

    public void setMess(MessModel mess) {
        this.mess = mess;
    }
}
