/*
 * Search result whose JSON keys data and description map to the transaction list and description
 * list.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionsVehicle {
    @SerializedName("data")
    List<Transactions> transactionsCount;

    @SerializedName("description")
    List<Description> results;

}
