/*
 * Same shape as AreaModel, for the vtt endpoints: "data" fills areaList with ProvinceVTTInfo
 * items, which AreaVTTPresenterImpl hands to its view.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.BaseModel;
import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaVTTModel extends BaseModel implements Serializable {

    @SerializedName("data")
    @Expose
    public ArrayList<ProvinceVTTInfo> areaList;

    public MessModel mess;

}
