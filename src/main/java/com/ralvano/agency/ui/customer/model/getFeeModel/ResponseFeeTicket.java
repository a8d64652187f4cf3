/*
 * Top-level shape of the fee response: Gson fills data from "data", whose listServicePlan holds
 * FeeTicket entries, and fills mess with a MessModel read from the "mess" key.
 */
package com.ralvano.agency.ui.customer.model.getFeeModel;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseFeeTicket {
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("mess")
    @Expose
    private MessModel mess;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public MessModel getMess() {
        return mess;
    }

    public void setMess(MessModel mess) {
        this.mess = mess;
    }
}
