/*
 * Holds the contract number and file name passed to getPdfFile.
 */
package com.ralvano.agency.ui.vehicleInfoPDF

data class VehicleInfoPDFModel(
    val contractNo: String,
    val fileName: String
)
