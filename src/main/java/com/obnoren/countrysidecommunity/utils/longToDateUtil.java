package com.obnoren.countrysidecommunity.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server's times (epoch milliseconds) as dates.
 */
public class longToDateUtil {

    public static Date longToDate(long time) {
        return new Date(time);
    }

    /** As yyyy-MM-dd. */
    public static String longToStringDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
