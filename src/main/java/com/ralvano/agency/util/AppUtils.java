/*
 * Static UI helpers. The showCalendarDialog overloads adapt different listener types onto one
 * showDatePicker. It opens a DatePicker in an AlertDialog and reports the chosen date as
 * dd/MM/yyyy text. AppDateUtils also uses it for bounded pickers.
 */
package com.ralvano.agency.util;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// Date pickers (dd/MM/yyyy), HMAC-SHA256 hex checksum, permissions, masked personal data.
public final class AppUtils {

    /**
     * Listener for callers wanting only the date string; the matching overload wraps it.
     */
    public abstract static class DatePickerListener {
        public abstract void getDate(String date);
    }

    public interface DateDialogListener {
        void onDateSet(Dialog dialog, String date);
    }

    public static String calculateRFC2104HMAC(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            // Each MAC byte becomes two lowercase hex digits, so a SHA-256 result is 64
            // characters. Any failure, such as a null key or data, is rethrown unchecked.
            for (byte b : mac.doFinal(data.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String[] getPermissionAndroidSuitableForDevice() {
        // From API 33, images are read under READ_MEDIA_IMAGES, as the older storage permissions
        // no longer grant that access.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String getTimeFormat(int hour, int minute, int second) {
        // Zero-padded with ASCII digits: 9, 5, 0 gives 09:05:00.
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    public static void setTextHintInfo(TextView textView, String value, boolean isEmail) {
        if (TextUtils.isEmpty(value)) {
            textView.setText("");
            return;
        }
        int end = isEmail && value.contains("@") ? value.indexOf('@') : value.length();
        int keep = Math.min(3, end / 3);
        StringBuilder sb = new StringBuilder(value);
        for (int i = keep; i < (isEmail ? end : end - keep); i++) sb.setCharAt(i, '*');
        textView.setText(sb);
    }

    public static void showCalendarDialog(Context context, String current, CalendarListener listener) {
        showDatePicker(context, current, true, null, null, (dialog, date) -> listener.onChooseDone(date));
    }

    public static void showCalendarDialog(Context context, String current, DatePickerListener listener) {
        showDatePicker(context, current, true, null, null, (dialog, date) -> listener.getDate(date));
    }

    public static void showCalendarDialog(Context context, String current, boolean autoDismiss, DateDialogListener listener) {
        showDatePicker(context, current, autoDismiss, null, null, listener);
    }

    static void showDatePicker(Context context, String current, boolean autoDismiss, Date minDate, Date maxDate, DateDialogListener listener) {
        Calendar calendar = Calendar.getInstance();
        Date date = AppDateUtils.parseStringToDateDDMMYYYY(current);
        // Unparseable or empty text leaves the picker on today.
        if (date != null) calendar.setTime(date);
        DatePicker picker = new DatePicker(context);
        if (minDate != null) picker.setMinDate(minDate.getTime());
        if (maxDate != null) picker.setMaxDate(maxDate.getTime());
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(context).setView(picker)
                .setNegativeButton(R.string.biometric_negative_button_text, null)
                .setPositiveButton(R.string.text_ok, null).show();
        // The OK listener is replaced after show(), because the buttons exist only then and a
        // custom listener stops automatic dismissal. With autoDismiss false the dialog stays open;
        // the caller receives it along with the date.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            if (autoDismiss) dialog.dismiss();
            listener.onDateSet(dialog, AppDateUtils.formatDateToString(calendar.getTime(), AppDateUtils.FORMAT_2));
        });
    }
}
