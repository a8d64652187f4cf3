/*
 * Plain mutable holder for one address: the names of a province, district and commune, their
 * codes, and an area code. Every field starts null and is set only through its setter. Nothing
 * checks that the names and codes belong together.
 */
package com.ralvano.agency.ui.area;

public class ProvinceDetail {
    private String provincialName;
    private String districtName;
    private String communeName;
    private String provinceCode;
    private String districtCode;
    private String communeCode;
    /**
     * Stored independently of the province, district and commune codes; the class never derives
     * one from another.
     */
    private String areaCode;

    public String getProvincialName() {
        return provincialName;
    }

    public void setProvincialName(String provincialName) {
        this.provincialName = provincialName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getCommuneName() {
        return communeName;
    }

    public void setCommuneName(String communeName) {
        this.communeName = communeName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getCommuneCode() {
        return communeCode;
    }

    public void setCommuneCode(String communeCode) {
        this.communeCode = communeCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
