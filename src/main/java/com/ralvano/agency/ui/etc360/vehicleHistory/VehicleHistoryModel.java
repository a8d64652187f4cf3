/*
 * One row of the vehicle history list, holding only the deal id it shows.
 */
package com.ralvano.agency.ui.etc360.vehicleHistory;

public class VehicleHistoryModel {
    private String idDeal;

    public String getIdDeal() {
        return idDeal;
    }

    public void setIdDeal(String idDeal) {
        this.idDeal = idDeal;
    }
}
