/*
 * Has no fields and only a no-argument constructor, so each instance carries no data.
 */
package com.ralvano.agency.ui.vehicleInfo;

public class ReloadVehicleContractListEvent {
    public ReloadVehicleContractListEvent() {
    }
}
