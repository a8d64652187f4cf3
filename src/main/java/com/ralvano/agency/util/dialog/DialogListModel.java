/*
 * Rows are plain public fields. Serializable lets whole rows go into a Bundle; code and the
 * station ids stay null unless set.
 */
package com.ralvano.agency.util.dialog;

import java.io.Serializable;

// One row of a DialogList; stages also carry their entry and exit station ids.
public class DialogListModel implements Serializable {
    public String id;
    public String name;
    public String code;
    public String station_input_id;
    public String station_output_id;

    public DialogListModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public DialogListModel(String id, String name, String code) {
        this(id, name);
        this.code = code;
    }
}
