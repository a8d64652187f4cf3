/*
 * Data holder with public string fields only and no behavior of its own.
 */
package com.ralvano.agency.ui.customer.linkAccount;

public class MoneySource {
    public String govIdType;
    public String accType;
    public String accNo;
    public String accName;
    public String status;
    public String id;
    public String bankCode;
}
