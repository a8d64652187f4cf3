/*
 * Carries one serial value, which Gson maps to and from the JSON key "serial".
 */
package com.ralvano.agency.ui.quickconnection.model;

import com.google.gson.annotations.SerializedName;

public class VerifyConnection {
    @SerializedName("serial")
    public String serial;
}
