/*
 * Holds an optional file name that is null when none is given.
 */
package com.ralvano.agency.ui.vehicleInfo

data class VehicleFileModel(
    val fileName: String? = null
)
