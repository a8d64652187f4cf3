/*
 * A Throwable whose message is passed to the superclass and whose MessModel body is kept in the
 * public mess field.
 */
package com.ralvano.agency.data.network.model;

import com.ralvano.agency.base.MessModel;

public class ApiError extends Throwable {

    public MessModel mess;

    public ApiError(String message, MessModel mess) {
        super(message);
        this.mess = mess;
    }
}
