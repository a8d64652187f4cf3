/*
 * Carries the key of a screen to move to plus an optional payload object. Fields the chosen
 * constructor does not set stay null, and all fields are public so callers can fill them in
 * afterwards.
 */
package com.ralvano.agency.ui;

import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;

public class MenuActionEvent {
    public Object obj;
    public String moveToScreen;
    public String selectedTab;
    public VehicleListModel.ListData vehicleModel;

    public MenuActionEvent(String MoveToScreen){
        moveToScreen  = MoveToScreen;
    }

    public MenuActionEvent(String MoveToScreen, Object object){
        moveToScreen  = MoveToScreen;
        obj=  object;
    }
}
