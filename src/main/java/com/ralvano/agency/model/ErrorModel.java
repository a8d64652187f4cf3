/*
 * Pairs an error description string with a MessModel message.
 */
package com.ralvano.agency.model;

import com.ralvano.agency.base.MessModel;

public class ErrorModel {

    public String error_description;
    public MessModel mess;

}
