/*
 * Response shape shared by the stage and station lists: a message plus data.listData, where stages
 * fill the input and output station ids and open stations supply code.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterModel {
    public MessModel mess;
    public Data data;

    public static class Data {
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable {
        public String id;
        public String name;
        public String name_short;
        public String code;
        public String station_input_id;
        public String station_output_id;

    }

}
