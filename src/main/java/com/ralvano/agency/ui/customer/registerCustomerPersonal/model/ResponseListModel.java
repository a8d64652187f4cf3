/*
 * Generic envelope whose JSON data array becomes listData. Because V is erased, Gson needs a
 * parameterized Type such as a TypeToken to build V elements.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal.model;

import com.ralvano.agency.base.BaseModel;
import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListModel<V> extends BaseModel implements Serializable {
    @SerializedName("data")
    @Expose
    public ArrayList<V> listData;

    public MessModel mess;

}
