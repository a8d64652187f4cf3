/*
 * Wraps a nullable customer id that Gson reads and writes under the JSON key custId.
 */
package com.ralvano.agency.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IdentifyModel implements Serializable {
    @Expose
    @SerializedName("custId")
    public Integer custId;


}
