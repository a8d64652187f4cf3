/*
 * Contract for loading a device's three history lists by its id.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import com.ralvano.agency.base.MvpPresenter;

public interface DeviceHistoryPresenter<V extends DeviceHistoryView> extends MvpPresenter<V> {

    void getPrepareData(Long oomDeviceId);
}
