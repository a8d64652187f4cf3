/*
 * Callbacks driven by AreaVTTPresenterImpl: the three send methods receive raw area lists chosen
 * by level, and showDetail receives the province, district and ward responses together with the
 * requested codes.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.util.Triple;

import java.util.ArrayList;

public interface AreaVTTView extends MvpView {
    void sendDataProvince(ArrayList province);
    void sendDataDistrict(ArrayList district);
    void sendDataCommune(ArrayList commune);
    void setProvinceField(String nameProvince);
    void setDistrictField(String nameDistrict);
    void setCommuneField(String nameCommune);
    void showDetail(String provinceCode, String districtCode, String precinctCode, Triple<AreaVTTModel, AreaVTTModel, AreaVTTModel> response);
}
