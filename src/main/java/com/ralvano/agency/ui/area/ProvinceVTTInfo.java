/*
 * Read-only serializable area record like ProvinceInfo, with an added precinct. It has no setters
 * or constructor, so its fields are filled only reflectively, such as by deserialization, and stay
 * null otherwise.
 */
package com.ralvano.agency.ui.area;

import java.io.Serializable;

public class ProvinceVTTInfo implements Serializable {
    private String areaCode;
    private String name;
    private String province;
    private String district;
    private String precinct;

    public String getAreaCode() {
        return areaCode;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getPrecinct() {
        return precinct;
    }
}
