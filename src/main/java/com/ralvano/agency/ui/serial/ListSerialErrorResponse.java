/*
 * Gson model of one page of serial errors. count holds the number the server reports, and listData
 * holds this page's rows. listData stays null when the field is absent.
 */
package com.ralvano.agency.ui.serial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListSerialErrorResponse {
    @SerializedName("count")
    @Expose
    private int count;

    @SerializedName("listData")
    @Expose
    private ArrayList<Serial> listData;


    public ArrayList<Serial> getListData() {
        return listData;
    }

    public void setListData(ArrayList<Serial> listData) {
        this.listData = listData;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
