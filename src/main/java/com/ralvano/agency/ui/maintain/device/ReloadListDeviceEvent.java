/*
 * Marker type with no fields or behaviour; only its type carries meaning to whoever receives it.
 */
package com.ralvano.agency.ui.maintain.device;

public class ReloadListDeviceEvent {
    public ReloadListDeviceEvent() {
    }
}
