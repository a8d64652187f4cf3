/*
 * Holds a BOO1 check-in reply for Gson. Both fields carry @Expose and map through @SerializedName
 * to the keys messages and code, so they are still read when Gson takes only exposed fields.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckInBOO1Response {

    @Expose
    @SerializedName("messages")
    public String messages;
    @Expose
    @SerializedName("code")
    public int code;
}
