/*
 * Describes a station: id, type, code, names, active flag, booCode and charge method. Its laneList
 * holds the lanes that onGetLaneByStation receives with it.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

import java.util.List;

public class StationDetailModel {
    public Long id;
    public String station_type;
    public String code;
    public String name;
    public String name_short;
    public String is_active;
    public List<LaneModel> laneList;
    public String booCode;
    public String method_charge_id;
}
