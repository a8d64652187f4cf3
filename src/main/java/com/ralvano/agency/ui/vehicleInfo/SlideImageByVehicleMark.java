/*
 * Holds type, name, code and image strings; getListImageSupport returns it wrapped.
 */
package com.ralvano.agency.ui.vehicleInfo;

import java.util.ArrayList;

public class SlideImageByVehicleMark {
    public String type;
    public String name;
    public String code;
    public ArrayList<String> imgList;
}
