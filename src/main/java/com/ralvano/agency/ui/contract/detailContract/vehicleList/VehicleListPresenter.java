package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MvpPresenter;

/**
 * Presenter for the vehicle list of a contract; each call reports its result to the attached view
 * through the matching callback.
 */
public interface VehicleListPresenter<V extends VehicleListView> extends MvpPresenter<V> {
    /**
     * Api get data Info
     * @param showLoading
     * @param typeAPI
     */
    void getVehicleType1(boolean showLoading, int typeAPI);

    /**
     * Api get list xe theo hop dong
     * @param showLoading
     * @param contractId
     * @param startRecord
     * @param pageSize
     * @param createUser
     */
    void onGetAssignedRfid(boolean showLoading, long contractId, Integer startRecord, Integer pageSize, String createUser);

    /**
     * Api get list xe chua up RFID
     * @param showLoading
     * @param contractId
     * @param startRecord
     * @param pageSize
     * @param createUser
     */
    void onGetNOTAssignRfid(boolean showLoading, long contractId, Integer startRecord, Integer pageSize, String createUser);
}
