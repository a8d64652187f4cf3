/*
 * Pairs a file name with an integer vehicle id and a contract number.
 */
package com.ralvano.agency.ui.signature.model

data class RecordByVehicleModel(
    val fileName: String,
    val vehicleId: Int,
    val contractNo: String
)
