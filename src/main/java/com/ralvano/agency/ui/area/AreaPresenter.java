/*
 * Loads the child areas of a code, or one area's details, with a level that picks the receiving
 * view method.
 */
package com.ralvano.agency.ui.area;

import com.ralvano.agency.base.MvpPresenter;

public interface AreaPresenter<V extends AreaView> extends MvpPresenter<V> {
    void getDataAreaCode(String areaCode, int level);
    void getAreaDetail(String areaCode, int level);
}
