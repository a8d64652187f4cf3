/*
 * Response to a ticket purchase: Gson fills mess from "mess" and data from "data", whose
 * listSuccess and listFail each hold TicketModel entries.
 */
package com.ralvano.agency.ui.customer.model.purchaseTicketModel;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponsePerchaseTicket {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("mess")
    @Expose
    private MessModel mess;

    /**
     * There is no setter for data; Gson assigns it when the response is parsed.
     */
    public Data getData() {
        return data;
    }

    public MessModel getMess() {
        return mess;
    }

    public void setMess(MessModel mess) {
        this.mess = mess;
    }

    public class Data {
        public ArrayList<TicketModel> listSuccess = null;
        public ArrayList<TicketModel> listFail = null;
    }
}
