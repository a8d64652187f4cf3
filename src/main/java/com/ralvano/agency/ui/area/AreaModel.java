/*
 * Response for the areas endpoints: the JSON "data" array fills areaList, and AreaPresenterImpl
 * passes mess to its error handler when a detail lookup yields nothing.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.BaseModel;
import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaModel extends BaseModel implements Serializable {

    @SerializedName("data")
    @Expose
    public ArrayList<ProvinceInfo> areaList;

    public MessModel mess;

}
