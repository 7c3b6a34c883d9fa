package com.widget.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the com.widget.time date helper (no registry serves it): the date-pattern check.
 */
public class DateUtils {

    /** True when text parses with pattern and every field is in range. */
    public static boolean isDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
