/*
 * Presenter contract for the vehicle list: a paged fetch by skip and take, file import, detail
 * lookup, and a delete that carries the row position along with the id.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.MvpPresenter;

import java.io.File;

public interface VehicleListOfOrderDigitalPresenter<V extends VehicleListOfOrderDigitalView> extends MvpPresenter<V> {

    void getVehicles(int serviceContractId, Object text, int skip, int take, boolean isLoadmore, boolean isPullRefresh);

    void importFileVehicle(int customerId, int serviceContractId, File file);

    void getVehicleDetail(int vehicleImportId);

    void deleteVehicleImport(int pos, Integer id);
}
