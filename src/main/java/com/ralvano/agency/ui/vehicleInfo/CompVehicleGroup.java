/*
 * Orders VehicleTypeResponse items by name with String.compareTo, so the order is case-sensitive
 * and a null name throws a NullPointerException.
 */
package com.ralvano.agency.ui.vehicleInfo;

import java.util.Comparator;

public class CompVehicleGroup implements Comparator<VehicleTypeResponse> {
    @Override
    public int compare(VehicleTypeResponse p1, VehicleTypeResponse p2) {
        return p1.getName().compareTo(p2.getName());
    }
}
