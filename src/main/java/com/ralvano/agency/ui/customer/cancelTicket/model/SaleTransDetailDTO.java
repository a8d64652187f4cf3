/*
 * Serializable record of one sale-transaction line. The boxed numbers can be null when absent,
 * while saleTransDetailId defaults to 0.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model;

import java.io.Serializable;

public class SaleTransDetailDTO implements Serializable {
    public int saleTransDetailId;
    public Integer stationId, stageId, chargeMethodId;
    public Double price;
    public String plateNumber, station, stage, saleTransDate, effDate, expDate, servicePlanTypeName, autoRenew;
}
