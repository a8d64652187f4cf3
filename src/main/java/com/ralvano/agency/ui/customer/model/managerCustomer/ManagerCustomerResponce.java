/*
 * Top-level shape of a response with "data" and "mess" keys, which Gson reads into the Data and
 * Mess types of this package; each stays null when its key is absent.
 */
package com.ralvano.agency.ui.customer.model.managerCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManagerCustomerResponce {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("mess")
    @Expose
    private Mess mess;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Mess getMess() {
        return mess;
    }

    public void setMess(Mess mess) {
        this.mess = mess;
    }

}
