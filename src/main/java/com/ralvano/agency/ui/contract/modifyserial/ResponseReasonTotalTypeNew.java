/*
 * Top-level getReasonTypeNew response: data holds the reason list and count, and mess holds the
 * server status the presenter checks for code 1.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseReasonTotalTypeNew {

    @Expose
    @SerializedName("data")
    public ResponseReasonTypeNew data;

    @Expose
    @SerializedName("mess")
    public MessModel mess;
}
