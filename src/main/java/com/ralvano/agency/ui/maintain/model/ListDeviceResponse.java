/*
 * Holds a public ArrayList of Device objects in listData and nothing else.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.ArrayList;

public class ListDeviceResponse {
    public ArrayList<Device> listData;

    public ListDeviceResponse() {
        super();
    }
}
