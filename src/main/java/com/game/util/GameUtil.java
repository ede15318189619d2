package com.game.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class GameUtil {
    /**
     * Dates are kept as text in this form, for example "2013-07-08".
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String today() {
        // Locale.US keeps the digits ASCII on any device locale. A new format is made per call
        // because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    public static boolean isEmpty(String text) {
        // Both null and "" count as empty.
        return text == null || text.equals("");
    }

    /**
     * True when the date text is not today's date.
     */
    public static boolean isNewDay(String date) {
        // A null date never equals today, so it counts as a new day.
        return !today().equals(date);
    }

    /**
     * Adds days to the start date, so "2013-07-08" with 3 gives "2013-07-11".
     */
    public static String formatDate(String start, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        Calendar calendar = Calendar.getInstance();
        try {
            // If start does not parse, the error is printed and the calendar keeps the current
            // time, so the result is today plus days.
            calendar.setTime(format.parse(start));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding to DAY_OF_MONTH carries into the next month and year as needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}
