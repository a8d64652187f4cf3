/*
 * Gson target for the customer detail reply: data.listData carries DetailCustomerModel entries and
 * mess carries the status.
 */
package com.ralvano.agency.ui.customer.model.detailCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDetailCustomer {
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
        @SerializedName("listData")
        @Expose
        private List<DetailCustomerModel> listData;

        /**
         * Null when the key is absent and possibly empty otherwise, so check both before taking
         * the first element.
         */
        public List<DetailCustomerModel> getListData() {
            return listData;
        }
    }
}
