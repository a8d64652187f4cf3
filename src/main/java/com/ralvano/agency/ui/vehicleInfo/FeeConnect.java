/*
 * Holds a fee amount as a long, with a message string alongside it.
 */
package com.ralvano.agency.ui.vehicleInfo;

public class FeeConnect {
    public String msg;
    public long fee;
}
