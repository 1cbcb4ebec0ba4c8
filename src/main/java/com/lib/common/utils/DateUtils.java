package com.lib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them.
 */
public class DateUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        // Locale.US keeps ASCII digits in any device locale; the date is in the device's time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
