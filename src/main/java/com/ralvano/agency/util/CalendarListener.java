/*
 * Single-method callback that hands back a date as a String.
 */
package com.ralvano.agency.util;

public interface CalendarListener {
    void onChooseDone(String date);
}
