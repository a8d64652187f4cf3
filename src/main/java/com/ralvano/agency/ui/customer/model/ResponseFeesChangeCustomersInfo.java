/*
 * Gson target for a fee reply: a data object holding one fee value, next to a mess status block
 * with code and description.
 */
package com.ralvano.agency.ui.customer.model;

import com.ralvano.agency.ui.customer.model.detailCustomer.Mess;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseFeesChangeCustomersInfo {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("mess")
    @Expose
    private Mess mess;

    public Data getData() {
        return data;
    }

    public Mess getMess() {
        return mess;
    }

    public static class Data {
        @SerializedName("fee")
        @Expose
        private Double fee;

        public Double getFee() {
            return fee;
        }
    }
}
