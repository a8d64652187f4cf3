/*
 * Generic envelope holding one data object as singleData, plus mess. Parse it with a parameterized
 * Type, or Gson cannot tell what V is.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import com.ralvano.agency.base.BaseModel;
import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseModel<V> extends BaseModel implements Serializable {
    @Expose
    @SerializedName("data")
    public V singleData;

    @Expose
    @SerializedName("mess")
    public MessModel mess;

}
