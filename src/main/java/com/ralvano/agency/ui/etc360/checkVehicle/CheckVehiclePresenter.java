/*
 * Declares the requests a check-vehicle screen can ask its presenter for: vehicle type or group
 * lists, plate search, balances, ticket and transaction pages, and payment-link lookup, each
 * answered later through callbacks on the view V.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import com.ralvano.agency.base.MvpPresenter;

public interface CheckVehiclePresenter<V extends CheckVehicleView> extends MvpPresenter<V> {
    void getVehicleType1(int type);
    void searchVehicle(String plateNumber, String plateTypeCode);
    void getBalanceInfo(String customerId, String contractsId);
    void getListTicketByVehicleId(boolean isRefresh, Long vehicleId, Integer startrecord, Integer pageSize);
    void getBalanceViettelPay(String vehiclePlate, String vehiclePlateTypeCode, Long amount);
    void checkLinkViettelPay(String contractId);
    void getVehicleTransaction(String code, Integer contractId, int startrecord, int pageSize);
}
