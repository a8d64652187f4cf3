/*
 * Holds a ticket-type reply: Mess gives status, Data gives a count and listData, whose rows carry
 * table name, id, code, name, default and active flags and a description.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

import java.util.ArrayList;

public class TicketTypeModel {
    public Data data;
    public Mess mess;
    public class Mess{
        public int code;
        public String description;
    }
    public class Data{
        /**
         * count is its own field and is not derived from the size of listData.
         */
        public int count;
        public ArrayList<ListData> listData;
    }
    public class ListData{
        public String table_name;
        public String id;
        public String code;
        public String name;
        /**
         * is_default and is_active are strings, not booleans.
         */
        public String is_default;
        public String is_active;
        public String description;
    }
}
