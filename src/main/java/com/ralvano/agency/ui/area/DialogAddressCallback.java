package com.ralvano.agency.ui.area;

/**
 * Receives the chosen province, district and commune names, plus the commune's area code.
 */
public interface DialogAddressCallback {
    void onAddressCallback(String province, String district, String commune, String areaCode);
}
