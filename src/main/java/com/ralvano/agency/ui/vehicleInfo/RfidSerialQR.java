/*
 * Groups three strings, tid, epc and rfidserial, and has no behaviour.
 */
package com.ralvano.agency.ui.vehicleInfo;

public class RfidSerialQR {
    public String tid;
    public String epc;
    public String rfidserial;
}
