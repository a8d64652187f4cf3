/*
 * Gson response for the list of action reasons: data holds the reasons and mess the server
 * message. ManagerCustomerFragment turns each reason into a DialogListModel of id and name for the
 * lock-account dialog.
 */
package com.ralvano.agency.ui.customer.model;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseActionReasons {
    @SerializedName("data")
    @Expose
    private ArrayList<ActionReasons> data;
    @SerializedName("mess")
    @Expose
    private MessModel mess;

    /**
     * Null when the JSON has no data key.
     */
    public ArrayList<ActionReasons> getData() {
        return data;
    }

    public MessModel getMess() {
        return mess;
    }

    /**
     * The id is kept as a String and is what ends up passed to logAccount as the reason id.
     */
    public static class ActionReasons implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
