package com.ralvano.agency.util.slidedatetimepicker;

import java.util.Date;

/**
 * Callback for the date-time dialog; only onDateTimeSet must be implemented, cancel handling is
 * optional.
 */
public abstract class SlideDateTimeListener {

    /**
     * Called when the user press the positive button
     * @param date the Date the user selected
     */
    public abstract void onDateTimeSet(Date date, SlideDateTimeDialogFragment slideDateTimeDialogFragment);

    /**
     * Called when the user press the cancel button
     */
    public void onDateTimeCancel() {
    }

}
