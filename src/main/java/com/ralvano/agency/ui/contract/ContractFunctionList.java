/*
 * Builds the list of contract menu entries a user may see, each pairing a string resource with an
 * icon. Every candidate entry is created up front, then one role check per entry decides whether
 * it is appended. The list order therefore follows the order of the checks, not the order of
 * construction. ContractMenuFragment later tells entries apart only by their string resource id,
 * so those ids must stay distinct.
 */
package com.ralvano.agency.ui.contract;

import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.util.RoleUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractFunctionList {

    public static ArrayList<MenuModel> getContractMenu(List<RoleUser> roleUsers) {

        MenuModel menuSearchContract = new MenuModel(R.string.menu_search_contract_menu,
                R.drawable.ic_tracuuhd);
        MenuModel menuSignNew = new MenuModel(R.string.menu_sign_contract_menu,
                R.drawable.ic_kyhdmoi);
        MenuModel menuSignAnnex = new MenuModel(R.string.menu_sign_contract_addendum, R.drawable.ic_kyphuluchopdong2);
        MenuModel menuModifyContract = new MenuModel(R.string.menu_change_contract_menu, R.drawable.ic_thaydoithongtinhd);
        MenuModel menuSpecialCar = new MenuModel(R.string.specialized_vehicle,
                R.drawable.ic_hopdong);
        MenuModel menuSplitContract = new MenuModel(R.string.menu_split_contract, R.drawable.ic_kyphuluchopdong3);
        MenuModel menuMergeContract = new MenuModel(R.string.menu_merge_contract, R.drawable.ic_hopdong);
        MenuModel menuTerminateContract = new MenuModel(R.string.menu_terminate_contract, R.drawable.ic_huylienkettkthanhtoan);


        // Stays empty when no check passes and is then returned as an empty list rather than null.
        ArrayList<MenuModel> mData = new ArrayList<>();

        // Seven checks use the CONTRACT group with a specific code and false as the last argument;
        // only the government check below passes a null code and true.
        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_01",
                false)) {
            mData.add(menuSearchContract);
        }

        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_03",
                false)) {
            mData.add(menuSignNew);
        }

        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_04",
                false)) {
            mData.add(menuSignAnnex);
        }

        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_05",
                false)) {
            mData.add(menuModifyContract);
        }

        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_06",
                false)) {
            mData.add(menuSplitContract);
        }

        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_07",
                false)) {
            mData.add(menuMergeContract);
        }

        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_08",
                false)) {
            mData.add(menuTerminateContract);
        }
        // Checked last, so the specialized vehicle entry ends the list; with all eight checks
        // passing, the order is search, sign, annex, modify, split, merge, terminate, specialized
        // vehicle.
        if (RoleUtils.checkRole(roleUsers, "GOVERNMENT", null, true)) {
            mData.add(menuSpecialCar);
        }

        return mData;
    }
}
