/*
 * Receives the chosen address's names and codes once a commune is picked.
 */
package com.ralvano.agency.ui.area;

public interface DialogAddressVTTCallback {
    void onAddressCallback(ProvinceDetail provinceDetail);
}
