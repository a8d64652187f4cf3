/*
 * Reply wrapper for actions that return only a status: the mess block, with no data part.
 */
package com.ralvano.agency.ui.customer.model.managerCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponceAction {
    @SerializedName("mess")
    @Expose
    private Mess mess;

    public Mess getMess() {
        return mess;
    }
}
