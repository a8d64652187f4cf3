/*
 * Describes one station lane: a numeric id, the station id as text, name, code and an active flag
 * kept as a string.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class LaneModel {
    public Integer id;
    public String station_id;
    public String name;
    public String code;
    public String is_active;
}
