/*
 * Builds the customer menu shown by CustomerFragment, keeping only the entries the user's roles
 * allow through RoleUtils.checkRole, in the order they will appear in the grid.
 */
package com.ralvano.agency.ui.customer;

import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.util.RoleUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerFunctionList {
    /**
     * Each MenuModel pairs a title string id with an icon drawable id. The title id is also what
     * CustomerFragment.onItemClick matches to choose a screen.
     */
    public static ArrayList<MenuModel> getCustomerMenu(List<RoleUser> roleUsers) {
        MenuModel menuManagerCustomer = new MenuModel(R.string.manager_account_customer, R.drawable.ic_quanlytaikhoankh);
        MenuModel menuRegistationPersional = new MenuModel(R.string.customer_registration_personal, R.drawable.ic_dkkhcn);
        MenuModel menuRegistationBusiness = new MenuModel(R.string.menu_registration_custommer_enterprise_V2, R.drawable.ic_dkkhdn);
        MenuModel menuCheckInfoVehicle = new MenuModel(R.string.check_registry_information, R.drawable.ic_kiemtrattdangkiem);
        MenuModel menuLinkAccount = new MenuModel(R.string.link_account_payment, R.drawable.ic_lienkettkthanhtoan2);
        MenuModel menuCancelLinkAccount = new MenuModel(R.string.cancel_account_payment, R.drawable.ic_huylienkettkthanhtoan);
        MenuModel menuChangeTicker = new MenuModel(R.string.register_ticket, R.drawable.ic_muave2);
        MenuModel menuSearchInfoCustomer = new MenuModel(R.string.search_info_customer, R.drawable.ic_tracuukh);
        MenuModel menuChangeInfoCustomer = new MenuModel(R.string.change_info, R.drawable.ic_etc_360);
        MenuModel menuRechageIntoETC = new MenuModel(R.string.deposit_money_into_etc_menu, R.drawable.ic_naptien2);
        MenuModel menuSendTransferOfVehicleOwnership = new MenuModel(R.string.transfer_of_vehicle_ownership, R.drawable.ic_chuyendoichupt);
        // Shares its icon with the vehicle ownership transfer entry.
        MenuModel menuReChargeETC = new MenuModel(R.string.recharge_in_to_etc, R.drawable.ic_chuyendoichupt);
        // Uses the same icon as the register ticket entry.
        MenuModel menuCancelTicket = new MenuModel(R.string.cancel_ticket, R.drawable.ic_muave2);
        // Entries are added in the order of the checks below, not the order declared above, so the
        // checks fix the grid order.
        ArrayList<MenuModel> arr = new ArrayList<>();

        // Each entry is added only when checkRole returns true for its module and permission code;
        // if no check passes, the list comes back empty.
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_03", false))
            arr.add(menuManagerCustomer);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_01", false))
            arr.add(menuRegistationPersional);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_02", false))
            arr.add(menuRegistationBusiness);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_05", false))
            arr.add(menuCheckInfoVehicle);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_07", false))
            arr.add(menuLinkAccount);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_08", false))
            arr.add(menuCancelLinkAccount);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_28", false))
            arr.add(menuChangeTicker);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_29", false))
            arr.add(menuCancelTicket);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_09", false))
            arr.add(menuSearchInfoCustomer);
        // This is the only check made against the CONTRACT module rather than CUSTOMER, and it
        // places the ETC recharge entry between search and change info.
        if (RoleUtils.checkRole(roleUsers, "CONTRACT", "CRM_CONTRACT_09", false))
            arr.add(menuReChargeETC);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_11", false))
            arr.add(menuChangeInfoCustomer);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_04", false))
            arr.add(menuRechageIntoETC);
        if (RoleUtils.checkRole(roleUsers, "CUSTOMER", "CRM_CUST_06", false))
            arr.add(menuSendTransferOfVehicleOwnership);
        // A new ArrayList is built on every call.
        return arr;
    }
}
