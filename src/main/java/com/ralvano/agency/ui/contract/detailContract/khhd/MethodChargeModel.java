/*
 * Response shape for the charge-method lookup: a data record made only of string fields, plus a
 * mess block with a numeric code and a description.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import java.io.Serializable;

public class MethodChargeModel implements Serializable {

    public class Mess{
        public int code;
        public String description;
    }

    public class Data{
        public String id;
        public String code;
        public String name;
        public String description;
        public String table_name;
        public String is_default;
        public String is_active;
    }

    public Data data;
    public Mess mess;

}
