/*
 * Converts between date strings and Date objects and answers range, age and overlap questions on
 * dd/MM/yyyy text. Parsing always goes through stringToDate, which turns bad or null input into
 * null. Most other helpers use its result directly. Locale.US keeps digits independent of device
 * language.
 */
package com.ralvano.agency.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Date helpers. FORMAT_1 server date-time, FORMAT_2 screen date, FORMAT_3 ID-card OCR date, FORMAT_4 billing time stamp; validators return true when the date lies after today.
public final class AppDateUtils {
    public static final String FORMAT_1 = "dd/MM/yyyy HH:mm:ss";
    public static final String FORMAT_2 = "dd/MM/yyyy";
    public static final String FORMAT_3 = "dd-MM-yyyy";
    public static final String FORMAT_4 = "yyyy-MM-dd HH:mm:ss";
    /**
     * Same pattern as FORMAT_2.
     */
    public static final String FORMAT_5 = "dd/MM/yyyy";

    public static String changeDateFormat(String from, String to, String value) {
        Date date = stringToDate(value, from);
        // Text that does not parse in the source format is returned unchanged.
        return date == null ? value : formatDateToString(date, to);
    }

    public static String formatDateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static Date stringToDate(String value, String format) {
        try {
            // A new formatter per call, as SimpleDateFormat must not be shared across threads. It
            // is lenient by default, so day 32 rolls into the next month instead of failing.
            return new SimpleDateFormat(format, Locale.US).parse(value);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date parseStringToDateDDMMYYYY(String value) {
        return stringToDate(value, FORMAT_2);
    }

    public static String getCurrentDate() {
        return formatDateToString(new Date(), FORMAT_2);
    }

    public static String getCurrentTimeHMY() {
        return formatDateToString(new Date(), "HH:mm:ss");
    }

    public static String getDateFormatDMYHHmm(long time) {
        return formatDateToString(new Date(time), "dd/MM/yyyy HH:mm");
    }

    public static Date getFirstDayOfQuarter(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        // The month index is rounded down to its quarter's first month: 4 / 3 * 3 = 3. Day, hour,
        // minute and second are reset; milliseconds keep the input's value.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) / 3 * 3, 1, 0, 0, 0);
        return c.getTime();
    }

    public static int getAge(String birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(parseStringToDateDDMMYYYY(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birthday not yet reached this year lowers the count: born on the 15th, checked on the
        // 10th of the same month, the year difference drops by one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) age--;
        return age;
    }

    public static long daysBetweenDates(String start, String end) {
        // Dividing by a day's length as a double and rounding absorbs 23- or 25-hour days at clock
        // changes.
        return Math.round((parseStringToDateDDMMYYYY(end).getTime() - parseStringToDateDDMMYYYY(start).getTime()) / 86400000.0);
    }

    public static int monthsBetweenDates(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        int months = (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
        // A partial month counts whole: from the 10th to the 20th two months later gives 2 + 1 =
        // 3, to the 5th gives 2.
        return e.get(Calendar.DAY_OF_MONTH) > s.get(Calendar.DAY_OF_MONTH) ? months + 1 : months;
    }

    public static String dateExpiredMonth(Calendar start) {
        // Adding 29 days makes the start the first of a 30-day period; the quarter version spans
        // 90 days likewise.
        return addDays(start, 29);
    }

    public static String dateExpiredQuarter(Calendar start) {
        return addDays(start, 89);
    }

    private static String addDays(Calendar start, int days) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.DATE, days);
        return formatDateToString(c.getTime(), FORMAT_2);
    }

    public static boolean CheckTimeDuplicate2(String start1, String end1, String start2, String end2) {
        Date s1 = stringToDate(start1, FORMAT_2), e1 = stringToDate(end1, FORMAT_2);
        Date s2 = stringToDate(start2, FORMAT_2), e2 = stringToDate(end2, FORMAT_2);
        // Closed ranges overlap unless one starts after the other ends, so sharing only an end day
        // counts as overlap.
        return !s1.after(e2) && !s2.after(e1);
    }

    public static boolean validateEndDateGreaterThanStartDate(String start, String end) {
        Date startDate = parseStringToDateDDMMYYYY(start), endDate = parseStringToDateDDMMYYYY(end);
        // Unparseable input passes, and equal dates pass; the NotEquals variant needs end strictly
        // later.
        return startDate == null || endDate == null || !endDate.before(startDate);
    }

    public static boolean validateEndDateGreaterThanStartDateNotEquals(String start, String end) {
        return parseStringToDateDDMMYYYY(end).after(parseStringToDateDDMMYYYY(start));
    }

    public static boolean validateEndDateGreaterThanStartDate5Day(String start, String end) {
        return daysBetweenDates(start, end) >= 5;
    }

    public static boolean validateInputDateWithCurrentDate(String date) {
        // Today is re-parsed from its text so both sides are at midnight; today itself returns
        // false.
        return parseStringToDateDDMMYYYY(date).after(parseStringToDateDDMMYYYY(getCurrentDate()));
    }

    public static boolean validateInputDateWithCurrentDateDDMMYYYY(String date) {
        return validateInputDateWithCurrentDate(date);
    }

    public static boolean validateInputDateTimeWithCurrentDateTime(Date date) {
        // Compares to the current instant, including time of day.
        return date.after(new Date());
    }

    public static void showCalendarDialog(Context context, String current, CalendarListener listener, Date minDate, Date maxDate) {
        // Delegates to AppUtils' picker with auto-dismiss and the optional bounds.
        AppUtils.showDatePicker(context, current, true, minDate, maxDate, (dialog, date) -> listener.onChooseDone(date));
    }
}
