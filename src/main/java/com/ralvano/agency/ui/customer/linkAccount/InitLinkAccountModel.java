/*
 * Request body that LinkAccountAPI sends for both link-init and cancel-init; the boxed Integer and
 * Object fields can be left null.
 */
package com.ralvano.agency.ui.customer.linkAccount;

public class InitLinkAccountModel {
    public String msisdn;
    public String orderId;
    public String token;
    public String contractNo;
    public String documentNo;
    public String documentTypeCode;
    public Integer contractId;
    public Integer documentTypeId;
    public Integer actionTypeId;
    public Object topupAmount;
    public Object topupAuto;
    public String idNo;
    public String contractFullName;
    public String bankCode;
    public String idType;
}
