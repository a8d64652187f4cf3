/*
 * Response shape for a station transaction history request: a message object and a data block
 * whose listData holds one ListData per transaction row. All fields are public and have no logic,
 * so every value is whatever was filled in from outside.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class StationModel {

    public MessModel mess;
    public Data data;

    public static class Data {
        public ArrayList<ListData> listData;
    }

    /**
     * Implements Serializable so a single row can be written with Java serialization; the outer
     * classes do not.
     */
    public static class ListData implements Serializable {
        public int id;
        public String vehicleTypeName;
        public String plateRecognition;
        public String sourceTransaction;
        public String ticketTypeName;
        /**
         * price is a boxed Double and can be null, while the int fields such as stationInId read 0
         * when never set.
         */
        public Double price;
        public String timestampIn;
        public String roamingTypeStr;
        public String timestampOut;
        public String plateNumber;
        /**
         * Held as text, not a boolean.
         */
        public String isTicketException;
        public int vehicleType;
        public int stationOutId;
        public String stationInName;
        public String stationOutName;
        public String laneInName;
        public String laneOutName;
        public int ticketType;
        public int stationInId;
        public int stationType;
        public String ticketId;
        public String epc;
        public String eventTimestamp;

    }
}
