/*
 * Builds the three home-screen menu lists (top, center and bottom) as MenuModel entries that pair
 * a string resource with an icon. Each entry is added only when RoleUtils.checkRole passes for the
 * user's roles. The partner code TRAMNGOAI, compared case-insensitively, cuts every list short:
 * top and bottom come back empty, and center holds only the ETC 360 entry. List order follows the
 * order of the checks, so an entry's position depends on which roles the user holds. Each call
 * builds and returns a new list.
 */
package com.ralvano.agency.ui.home;

import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.util.RoleUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuList {

    /**
     * A null or empty partnerCode skips the partner test and goes straight to the role checks.
     * Ticket purchase (CRM_CUST_28) is checked before deposit (CRM_CUST_04), so it comes first.
     * For example, a user holding only CRM_CUST_01 and CRM_CUST_04 gets [personal registration,
     * deposit], with deposit at position 1.
     */
    public static ArrayList<MenuModel> getMenuTop( String partnerCode,  List<RoleUser> roleUsers) {
        if (partnerCode != null && !partnerCode.isEmpty()) {
            if (partnerCode.equalsIgnoreCase("TRAMNGOAI")) {
                return new ArrayList<>();
            }
        }
        MenuModel menu_registration_custommer_personal = new MenuModel(R.string.menu_registration_custommer_personal_V2, R.drawable.ic_dkkhcn);
        MenuModel menu_registration_custommer_enterprise = new MenuModel(R.string.menu_registration_custommer_enterprise_V2, R.drawable.ic_dkkhdn);
        MenuModel deposit_money_into_etc_menu = new MenuModel(R.string.deposit_money_into_etc_menu, R.drawable.ic_naptien2);
        MenuModel purchase_ticket = new MenuModel(R.string.purchase_ticket, R.drawable.ic_muave2);
        ArrayList<MenuModel> menuList = new ArrayList<>();
        // Each check passes a group name plus one specific code with the last flag false; the
        // group-only form appears in getMenuBottom.
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_01", false)) {
            menuList.add(menu_registration_custommer_personal);
        }
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_02", false)) {
            menuList.add(menu_registration_custommer_enterprise);
        }
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_28", false)) {
            menuList.add(purchase_ticket);
        }
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_04", false)) {
            menuList.add(deposit_money_into_etc_menu);
        }


        return menuList;
    }

    /**
     * Every MenuModel is built before the partner test, unlike getMenuTop, because the TRAMNGOAI
     * branch still needs the ETC 360 entry.
     */
    public static ArrayList<MenuModel> getMenuCenter(String partnerCode, List<RoleUser> roleUsers) {
        MenuModel search_customer_menu = new MenuModel(R.string.menu_search_customer, R.drawable.ic_tracuukh);
        MenuModel new_contract_menu = new MenuModel(R.string.menu_new_contract_menu, R.drawable.ic_kyhdmoi);
        MenuModel sign_addendum_contract_menu = new MenuModel(R.string.menu_sign_contract_addendum, R.drawable.ic_kyphuluchopdong3);
        MenuModel link_payment_account_menu = new MenuModel(R.string.menu_link_payment_account, R.drawable.ic_lienkettkthanhtoan2);
        MenuModel ic_etc_360 = new MenuModel(R.string.menu_etc_360, R.drawable.ic_etc_360);
        MenuModel quickConnection = new MenuModel(R.string.quick_connection, R.drawable.ic_kyhdmoi);
        MenuModel change_serial_menu = new MenuModel(R.string.menu_change_serial_menu, R.drawable.ic_thaydoithongtinhd);
        MenuModel contract = new MenuModel(R.string.title_history_contract, R.drawable.ic_hopdong);
        ArrayList<MenuModel> menuList = new ArrayList<>();
        // For TRAMNGOAI the list is exactly [ETC 360], with no role checks at all.
        if (partnerCode != null && !partnerCode.isEmpty()) {
            if (partnerCode.equalsIgnoreCase("TRAMNGOAI")) {
                menuList.add(ic_etc_360);
                return menuList;
            }
        }

        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_09", false)) {
            menuList.add(search_customer_menu);
        }
        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_03", false)) {
            menuList.add(new_contract_menu);
        }
        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_04", false)) {
            menuList.add(sign_addendum_contract_menu);
        }

        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_07", false)) {
            menuList.add(link_payment_account_menu);
        }
        // ETC 360 is added without a role check, so the center list always has at least one item.
        // For a user with none of these roles it is the only item, at position 0.
        menuList.add(ic_etc_360);
        if (RoleUtils.checkRole(roleUsers, "QUICK_SALE", "QUICK_SALE_01", false)) {
            menuList.add(quickConnection);
        }
        // The same RFID code CRM_RFID_02 also gates the swap-serial entry in getMenuBottom, so a
        // user who has it sees both.
        if (RoleUtils.checkRole(roleUsers, "RFID", "CRM_RFID_02", false)) {
            menuList.add(change_serial_menu);
        }
        if (RoleUtils.checkRole(roleUsers, "SEARCH", "CRM_SEARCH_13", false)) {
            menuList.add(contract);
        }
        return menuList;
    }

    /**
     * Same partner rule as getMenuTop: TRAMNGOAI gets an empty list, while a null or empty code
     * falls through to the role checks.
     */
    public static ArrayList<MenuModel> getMenuBottom(String partnerCode, List<RoleUser> roleUsers) {
        if (partnerCode != null && !partnerCode.isEmpty()) {
            if (partnerCode.equalsIgnoreCase("TRAMNGOAI")) {
                return new ArrayList<>();
            }
        }
        MenuModel contract_menu = new MenuModel(R.string.title_contract, R.drawable.ic_hopdong);
        MenuModel customer_menu = new MenuModel(R.string.title_customer, R.drawable.ic_customer);
        MenuModel signByBillNumber = new MenuModel(R.string.sign_by_order, R.drawable.ic_kyhdmoi);
        MenuModel swapSerialByOrderNumber = new MenuModel(R.string.swap_serial_by_order, R.drawable.ic_kyhdmoi);
        MenuModel serial_error = new MenuModel(R.string.title_serial_error, R.drawable.ic_hopdong);
        MenuModel maintain = new MenuModel(R.string.maintenance, R.drawable.ic_maintain);
        MenuModel check_status_serial = new MenuModel(R.string.check_status_serial, R.drawable.ic_tracuuhd);
        ArrayList<MenuModel> menuList = new ArrayList<>();
        // The customer, contract, maintenance and serial-status entries call checkRole with a null
        // code and the flag set true, a different form from the single-code checks in between.
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", null, true)) {
            menuList.add(customer_menu);
        }
        if (RoleUtils.checkRole(roleUsers, "CONTRACT", null, true)) {
            menuList.add(contract_menu);
        }
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_30", false)) {
            menuList.add(signByBillNumber);
        }
        if (RoleUtils.checkRole(roleUsers, "RFID", "CRM_RFID_02", false)) {
            menuList.add(swapSerialByOrderNumber);
        }
        if (RoleUtils.checkRole(roleUsers, "SEARCH", "CRM_SEARCH_14", false)) {
            menuList.add(serial_error);
        }
        if (RoleUtils.checkRole(roleUsers, "AGENTCY", null, true)) {
            menuList.add(maintain);
        }
        if (RoleUtils.checkRole(roleUsers, "RFID", null, true)) {
            menuList.add(check_status_serial);
        }
        return menuList;
    }

}
