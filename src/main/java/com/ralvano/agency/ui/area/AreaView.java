/*
 * Callbacks driven by AreaPresenterImpl: the send methods receive area lists by level,
 * setProvinceField and setDistrictField receive single names, and onDetailArea receives a
 * commune's full record.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.MvpView;

import java.util.ArrayList;

public interface AreaView extends MvpView {
    void sendDataProvince(ArrayList province);
    void sendDataDistrict(ArrayList district);
    void sendDataCommune(ArrayList commune);
    void setProvinceField(String nameProvince);
    void setDistrictField(String nameDistrict);
    void setCommuneField(String nameCommune);
    void onDetailArea(ProvinceInfo areaDetail);
    void onDetailAreaVTT(ProvinceVTTInfo areaDetail);
}
