/*
 * Read-only serializable area record with an area code, a name, a province and a district. It has
 * no setters or constructor, so its fields are filled only reflectively, such as by
 * deserialization, and stay null otherwise.
 */
package com.ralvano.agency.ui.area;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {
    private String areaCode;
    private String name;
    private String province;
    private String district;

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
}
