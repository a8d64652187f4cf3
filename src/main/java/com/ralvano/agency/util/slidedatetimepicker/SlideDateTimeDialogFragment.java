/*
 * SlideDateTimePicker.show fills the fields before the fragment is shown, and they are read once
 * here. One Calendar starts at the initial date, or now, and seeds both pickers. On OK it is
 * overwritten with the chosen values and passed to the listener together with this fragment.
 */
package com.ralvano.agency.util.slidedatetimepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralvano.agency.R;

import java.util.Calendar;
import java.util.Date;

// The picker itself; with autoDismiss off it stays open until the listener calls dismiss().
public class SlideDateTimeDialogFragment extends DialogFragment {
    SlideDateTimeListener listener;
    Date initialDate, maxDate;
    String formatDate;
    boolean is24HourTime, autoDismiss;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_slide_date_time, null);
        DatePicker datePicker = view.findViewById(R.id.date_picker);
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        // Any H or h turns on the time picker. "dd/MM/yyyy HH:mm" shows it; "dd/MM/yyyy" hides it
        // and the result falls at midnight.
        boolean withTime = formatDate != null && formatDate.matches(".*[Hh].*");
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null) calendar.setTime(initialDate);
        if (maxDate != null) datePicker.setMaxDate(maxDate.getTime());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(is24HourTime);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(view)
                .setNegativeButton(R.string.biometric_negative_button_text, (d, w) -> listener.onDateTimeCancel())
                .setPositiveButton(R.string.text_ok, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    withTime ? timePicker.getHour() : 0, withTime ? timePicker.getMinute() : 0, 0);
            // Seconds and milliseconds are zeroed, so two picks of the same minute give equal
            // Dates.
            calendar.set(Calendar.MILLISECOND, 0);
            listener.onDateTimeSet(calendar.getTime(), this);
            if (autoDismiss) dismiss();
        }));
        return dialog;
    }
}
