/*
 * Public-field holder for RequestVehicleModel entries, error strings, a file name and a fileBase64
 * string; it has no behavior.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

import java.util.List;

public class VehicleImport {

  public List<String> listError;
  public List<RequestVehicleModel> importVehicleList;
  public String fileName;
  public String fileBase64;

}
