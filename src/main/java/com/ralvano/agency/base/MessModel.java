package com.ralvano.agency.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessModel {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("description")
    @Expose
    public String description;
}
