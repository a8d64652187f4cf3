/*
 * Gson maps the code and description keys here; @Expose keeps both readable by expose-only Gson
 * instances.
 */
package com.ralvano.agency.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessModel implements Serializable {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("description")
    @Expose
    public String description;
}
