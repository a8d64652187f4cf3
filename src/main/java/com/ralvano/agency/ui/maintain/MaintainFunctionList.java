/*
 * Builds the maintenance menu from the user's roles: each of three entries is added only when
 * RoleUtils.checkRole accepts its role code, in the fixed order schedule, devices, dashboard.
 */
package com.ralvano.agency.ui.maintain;

import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.util.RoleUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintainFunctionList {
    public static ArrayList<MenuModel> getMenu(List<RoleUser> roleUsers) {
        MenuModel maintenance = new MenuModel(R.string.maintenance_schedule, R.drawable.ic_schedule);
        MenuModel device = new MenuModel(R.string.devices, R.drawable.ic_device);
        MenuModel dashBoard = new MenuModel(R.string.dashboard, R.drawable.ic_dashboard);
        // A fresh list is made on each call; if no check passes it stays empty, and a user holding
        // only AGENTCY_02 gets just the devices entry.
        ArrayList<MenuModel> menuModels = new ArrayList<>();

        if (RoleUtils.checkRole(roleUsers, "AGENTCY", "AGENTCY_01", false)) {
            menuModels.add(maintenance);
        }
        if (RoleUtils.checkRole(roleUsers, "AGENTCY", "AGENTCY_02", false)) {
            menuModels.add(device);
        }
        if (RoleUtils.checkRole(roleUsers, "AGENTCY", "AGENTCY_03", false)) {
            menuModels.add(dashBoard);
        }
        return menuModels;
    }
}
