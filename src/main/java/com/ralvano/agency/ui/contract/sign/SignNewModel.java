/*
 * Search reply body: data carries one page of customers and the server's total count, and mess
 * carries a MessModel.
 */
package com.ralvano.agency.ui.contract.sign;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.model.CustomerInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SignNewModel implements Serializable {

    public static class Data implements Serializable {
        public Integer count;
        public ArrayList<CustomerInfoModel> listData;
    }

    public Data data;
    public MessModel mess;
}
