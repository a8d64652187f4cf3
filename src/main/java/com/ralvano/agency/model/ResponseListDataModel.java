/*
 * Generic response holder that Gson maps from a JSON object with a data member and a mess member.
 * The data member carries a count and a list of V items.
 */
package com.ralvano.agency.model;

import com.ralvano.agency.base.BaseModel;
import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseListDataModel<V> extends BaseModel implements Serializable {
    /**
     * count is a separate field and is not computed from the size of listData.
     */
    public static class Data<V> {

        public Integer count;
        public ArrayList<V> listData;

    }

    @Expose
    @SerializedName("data")
    public Data<V> data;

    @Expose
    @SerializedName("mess")
    public MessModel mess;
}
