/*
 * Builds a month label for a given year. The three-argument constructor stores month and year,
 * then getNameMonth looks up the localized month string resource and writes it, a "/" and the year
 * into name. The Context is used only during construction and is not kept.
 */
package com.ralvano.agency.ui.customer.model.purchaseTicketModel;

import android.content.Context;

import com.ralvano.agency.R;

public class MonthModel {
    public String name;
    public String month;
    public int year;

    /**
     * Leaves name and month null and year 0; getNameMonth does not run, so name stays null until
     * it is assigned directly.
     */
    public MonthModel() {
    }


    public MonthModel(Context context, String month, int year) {
        this.month = month;
        this.year = year;
        getNameMonth(context);
    }

    /**
     * Expects month as a two-digit zero-padded string from "01" to "12": month "03" makes name the
     * R.string.month_3 text, then "/", then the year. Any other string, such as "3", matches no
     * case and leaves name null, and a null month throws NullPointerException at the switch.
     */
    private void getNameMonth(Context context) {
        switch (month) {
            case "01" :
                name = context.getResources().getString(R.string.month_1) + "/" + year;
                break;
            case "02" :
                name = context.getResources().getString(R.string.month_2) + "/" + year;

                break;
            case "03" :
                name = context.getResources().getString(R.string.month_3) + "/" + year;

                break;
            case "04" :
                name = context.getResources().getString(R.string.month_4) + "/" + year;

                break;
            case "05" :
                name = context.getResources().getString(R.string.month_5) + "/" + year;
                break;
            case "06" :
                name = context.getResources().getString(R.string.month_6) + "/" + year;
                break;
            case "07" :
                name = context.getResources().getString(R.string.month_7) + "/" + year;
                break;
            case "08" :
                name = context.getResources().getString(R.string.month_8) + "/" + year;
                break;
            case "09" :
                name = context.getResources().getString(R.string.month_9) + "/" + year;

                break;
            case "10" :
                name = context.getResources().getString(R.string.month_10) + "/" + year;

                break;
            case "11" :
                name = context.getResources().getString(R.string.month_11) + "/" + year;

                break;
            case "12" :
                name = context.getResources().getString(R.string.month_12) + "/" + year;

                break;
        }

    }
}
