/*
 * Maps the JSON keys title and description to private fields and carries a public fullName.
 */
package com.ralvano.agency.ui.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    public String fullName;
}
