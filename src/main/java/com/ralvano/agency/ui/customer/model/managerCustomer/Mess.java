/*
 * Status block with code and description; code is a primitive int, so a missing code reads as 0
 * rather than null.
 */
package com.ralvano.agency.ui.customer.model.managerCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mess {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("description")
    @Expose
    private String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
