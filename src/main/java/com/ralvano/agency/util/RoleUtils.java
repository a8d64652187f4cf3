/*
 * Role names and a check of whether a user holds a given role. checkRole scans the user's RoleUser
 * entries for one whose rsname equals a parent name, ignoring case, and, unless told to skip that
 * step, whose scopes list contains a scope code. The constants supply those parent names and scope
 * codes to callers.
 */
package com.ralvano.agency.util;

import com.ralvano.agency.ui.login.model.RoleUser;

import java.util.List;

import java8.util.J8Arrays;

public class RoleUtils {
    /**
     * Parent names, matched against RoleUser.rsname with equalsIgnoreCase.
     */
    public static final String PARENT_QUICK_SALE = "QUICK_SALE";
    public static final String PARENT_SERIAL = "RFID";
    public static final String PARENT_AGENTCY = "AGENTCY";
    public static final String PARENT_CONTRACT = "CONTRACT";
    public static final String PARENT_CUSTOMER = "CUSTOMER";
    public static final String PARENT_GOVERNMENT = "GOVERNMENT";
    public static final String PARENT_SEARCH = "SEARCH";

    /**
     * Scope codes, matched against a role's scopes with List.contains, so case and exact spelling
     * count.
     */
    public static final String SCOPE_CRM_SEARCH_13 = "CRM_SEARCH_13";
    public static final String SCOPE_CRM_SEARCH_14 = "CRM_SEARCH_14";

    public static final String SCOPE_CRM_CUST_01 = "CRM_CUST_01";
    public static final String SCOPE_CRM_CUST_02 = "CRM_CUST_02";
    public static final String SCOPE_CRM_CUST_03 = "CRM_CUST_03";
    public static final String SCOPE_CRM_CUST_04 = "CRM_CUST_04";
    public static final String SCOPE_CRM_CUST_05 = "CRM_CUST_05";
    public static final String SCOPE_CRM_CUST_06 = "CRM_CUST_06";
    public static final String SCOPE_CRM_CUST_07 = "CRM_CUST_07";
    public static final String SCOPE_CRM_CUST_08 = "CRM_CUST_08";
    public static final String SCOPE_CRM_CUST_09 = "CRM_CUST_09";
    public static final String SCOPE_CRM_CUST_11 = "CRM_CUST_11";
    public static final String SCOPE_CRM_CUST_28 = "CRM_CUST_28";
    public static final String SCOPE_CRM_CUST_29 = "CRM_CUST_29";
    public static final String SCOPE_CRM_CUST_30 = "CRM_CUST_30";
    public static final String SCOPE_CRM_CUST_31 = "CRM_CUST_31";


    public static final String SCOPE_AGENTCY_01 = "AGENTCY_01";
    public static final String SCOPE_AGENTCY_02 = "AGENTCY_02";
    public static final String SCOPE_AGENTCY_03 = "AGENTCY_03";

    public static final String SCOPE_CRM_CONTRACT_01 = "CRM_CONTRACT_01";
    public static final String SCOPE_CRM_CONTRACT_03 = "CRM_CONTRACT_03";
    public static final String SCOPE_CRM_CONTRACT_04 = "CRM_CONTRACT_04";
    public static final String SCOPE_CRM_CONTRACT_05 = "CRM_CONTRACT_05";
    public static final String SCOPE_CRM_CONTRACT_09 = "CRM_CONTRACT_09";
    public static final String SCOPE_CRM_RFID_02 = "CRM_RFID_02";


    public static final String SCOPE_QUICK_SALE_01 = "QUICK_SALE_01";

    public static final String SCOPE_GOV_CONTRACT_01 = "GOV_CONTRACT_01";
    public static final String SCOPE_GOV_CONTRACT_02 = "GOV_CONTRACT_02";
    public static final String SCOPE_GOV_CONTRACT_03 = "GOV_CONTRACT_03";
    public static final String SCOPE_GOV_VEHICLE_01 = "GOV_VEHICLE_01";

    /**
     * roleParent: parent resource name (rsname)
     * roleScope: scope required under that parent, ignored when isSkipParent is set
     */
    public static boolean checkRole(List<RoleUser> roleUsers, String roleParent, String roleScope, boolean isSkipParent) {
        // Stays false unless some entry matches; a null or empty list returns false without
        // scanning.
        boolean haveRole = false;
        if (roleUsers != null && !roleUsers.isEmpty()) {
            // toArray yields Object[], hence the casts to RoleUser inside the filter; every
            // matching entry is collected, though only whether any exist is used.
            RoleUser[] role_quick_sale = J8Arrays.stream(roleUsers.toArray())
                    .filter(role -> {
                        // Entries with a null rsname, or with null or empty scopes, never match,
                        // even when the scope test is skipped.
                        if (((RoleUser) role).rsname != null && ((RoleUser) role).scopes != null && ((RoleUser) role).scopes.size() > 0) {
                            // Example: with one role whose rsname is customer and scopes are
                            // [CRM_CUST_01], checkRole(roles, CUSTOMER, CRM_CUST_02, false) fails
                            // the scope test and returns false, while the same call with
                            // isSkipParent true returns true because only the name is compared.
                            if (isSkipParent) {
                                return ((RoleUser) role).rsname.equalsIgnoreCase(roleParent);
                            } else {
                                // A null roleParent never matches, since equalsIgnoreCase returns
                                // false for null.
                                if (((RoleUser) role).rsname.equalsIgnoreCase(roleParent)) {
                                    return ((RoleUser) role).scopes.contains(roleScope);
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }).toArray(RoleUser[]::new);
            if (role_quick_sale.length > 0) {
                haveRole = true;
            }
        }
        return haveRole;
    }
}
