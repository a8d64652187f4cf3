/*
 * Data part of the response shared by all four link and unlink posts in LinkAccountAPI.
 */
package com.ralvano.agency.ui.customer.linkAccount;

public class InitLinkResponse {
  public String msisdn;
  public String orderId;
  public Integer contractId;
  public String bankCode;
}
