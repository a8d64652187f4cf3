/*
 * Every call builds a new list from string resources, so labels follow the current locale and a
 * caller may change its list without affecting later calls.
 */
package com.ralvano.agency.util.dialog;

import android.content.Context;

import com.ralvano.agency.R;

import java.util.ArrayList;

// Fixed pick lists: genders, link-account types, contract statuses (id = the code the server uses).
public final class GetListDataDemo {
    public static ArrayList<DialogListModel> getListSex(Context context) {
        ArrayList<DialogListModel> list = new ArrayList<>();
        // Position plus one equals the id here.
        list.add(new DialogListModel("1", context.getString(R.string.util_gender_male)));
        list.add(new DialogListModel("2", context.getString(R.string.util_gender_female)));
        list.add(new DialogListModel("3", context.getString(R.string.util_gender_other)));
        return list;
    }

    public static ArrayList<DialogListModel> getListLinkAccount(Context context) {
        ArrayList<DialogListModel> list = new ArrayList<>();
        list.add(new DialogListModel("E_WALLET", context.getString(R.string.util_link_account_wallet)));
        return list;
    }

    public static ArrayList<DialogListModel> getContractStatus(Context context) {
        ArrayList<DialogListModel> list = new ArrayList<>();
        // Ids 1 to 4 in list order, so position plus one equals the id.
        list.add(new DialogListModel("1", context.getString(R.string.status_not_active)));
        list.add(new DialogListModel("2", context.getString(R.string.util_status_active)));
        list.add(new DialogListModel("3", context.getString(R.string.util_status_locked)));
        list.add(new DialogListModel("4", context.getString(R.string.status_termination)));
        return list;
    }
}
