/*
 * Response holder whose only own field, mess, is mapped by Gson from the JSON key of the same
 * name.
 */
package com.ralvano.agency.model;

import com.ralvano.agency.base.BaseModel;
import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseMessModel extends BaseModel implements Serializable {
    @Expose
    @SerializedName("mess")
    public MessModel mess;
}
