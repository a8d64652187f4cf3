/*
 * Profile fields sent on save and then copied into the cached token.
 */
package com.ralvano.agency.ui.account.model;

public class EditAccountInfo {

    public String firstName;

    public String lastName;

    public String email;

    public String phoneNumber;
}
