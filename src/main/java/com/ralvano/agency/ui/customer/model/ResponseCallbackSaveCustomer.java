/*
 * Response that reads only the server's mess object. Gson ignores any other fields in the JSON.
 */
package com.ralvano.agency.ui.customer.model;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCallbackSaveCustomer {
    @SerializedName("mess")
    @Expose
    private MessModel mess;

    public MessModel getMess() {
        return mess;
    }
}
