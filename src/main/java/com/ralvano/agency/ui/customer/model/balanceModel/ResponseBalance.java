/*
 * Gson target for a balance reply: data wraps a single balance number and mess carries the shared
 * MessModel status.
 */
package com.ralvano.agency.ui.customer.model.balanceModel;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseBalance {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("mess")
    @Expose
    private MessModel mess;

    public Data getData() {
        return data;
    }

    public MessModel getMess() {
        return mess;
    }

    public static class Data {
        @SerializedName("balance")
        @Expose
        private long balance;

        public long getBalance() {
            return balance;
        }
    }
}
