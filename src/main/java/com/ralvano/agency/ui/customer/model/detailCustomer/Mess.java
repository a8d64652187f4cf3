/*
 * Serializable status block of a reply, holding a code and a description; both are public and
 * boxed, so either is null when its key is absent.
 */
package com.ralvano.agency.ui.customer.model.detailCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mess implements Serializable {
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("description")
    @Expose
    public String description;

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
