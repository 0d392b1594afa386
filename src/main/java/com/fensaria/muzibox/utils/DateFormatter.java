/*
 * Formats timestamps given in seconds since the Unix epoch as text in the device's default time
 * zone and locale. Each static method multiplies by 1000 to get the milliseconds Date expects.
 * Each call also builds a fresh SimpleDateFormat, so no formatter is shared between threads.
 */
package com.fensaria.muzibox.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    private static final DateFormatter instance = new DateFormatter();
    private DateFormatter() {}
    
    public static DateFormatter getInstance() { return DateFormatter.instance; }
    
    //long should be seconds
    public static String formatDate(long nsec) {
		Date date = new Date(nsec * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        return formatter.format(date);
    }
    
  
    /**
     * Shows only the time (HH:mm) when the timestamp falls on the same calendar day as now, and
     * otherwise the date (yyyy.MM.dd). The same-day test renders both instants with the date
     * pattern and compares the two strings.
     */
    public static String formatDateOrTime(long nsec) {
		Date curr = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        String c = formatter.format(curr);
        
		Date date = new Date(nsec * 1000);
        String d = formatter.format(date);
        // if is today
        if (c.compareTo(d) == 0) {
            formatter = new SimpleDateFormat("HH:mm");
        }
        return formatter.format(date);
    }

    
    //long should be seconds
    public static String formatDateTime(long nsec) {
		Date date = new Date(nsec * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd   HH:mm");
        return formatter.format(date);
    }
    
    public static String formatShortDateTime(long nsec) {
		Date date = new Date(nsec * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd  HH:mm");
        return formatter.format(date);
    }
}
