/*
 * Declares the requests the vehicle-contract list screen can make. Each one reports back
 * asynchronously through VehicleContractListView instead of returning a value.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.attachFile.FileRequestModel;

public interface VehicleContractListPresenter<V extends VehicleContractListView> extends MvpPresenter<V> {
    void getDocTypeAction(int type);
    void getListAttachFile(int contractId, int docTypeId);
    void saveAttachFile(int custId, int contractId, FileRequestModel fileRequestModel, Integer vehicleId);
    void getVehicleGroup();
    void getVehicleDetail(int vehicleID);
    /**
     * The implementation reads b as isRefresh; when it is true, the loading indicator is neither
     * shown nor hidden.
     */
    void getVehicles(int contractId, String userName, int page, int maxList, boolean typeLoadmore, boolean b, String plateNumber);
}
