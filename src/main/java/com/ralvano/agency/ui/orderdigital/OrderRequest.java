/*
 * Write-only set of address fields for an order: area code, province, district, ward, street and a
 * registration level, all strings. There are only setters, and any field left unset stays null.
 */
package com.ralvano.agency.ui.orderdigital;

public class OrderRequest {
    private String areaCode;
    private String provinceName;
    private String districtName;
    private String wardName;
    private String regisLevel;
    private String street;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public void setRegisLevel(String regisLevel) {
        this.regisLevel = regisLevel;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
