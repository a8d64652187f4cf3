/*
 * Data part of the money-source query response: the msisdn, the order id and the returned money
 * sources.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import java.util.ArrayList;

public class DataMoneySource {
    public String msisdn;
    public String orderId;
    public ArrayList<MoneySource> moneySources;
}
