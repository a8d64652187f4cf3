/*
 * Carries a numeric error code and its message as public mutable fields, set once by the
 * constructor.
 */
package com.ralvano.agency.data.network;

public class CMErrorEvent {
    public int errorCode;
    public String errorMessage;

    public CMErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
