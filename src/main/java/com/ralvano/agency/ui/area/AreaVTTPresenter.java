/*
 * Loads one vtt area list from province and district codes, or all three lists for showing one
 * address.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.MvpPresenter;

public interface AreaVTTPresenter<V extends AreaVTTView> extends MvpPresenter<V> {
    void getDataAreaCode(String province, String district, int level);
    void getAreaDetail(String provinceCode, String districtCode, String precinctCode, int level);
}
