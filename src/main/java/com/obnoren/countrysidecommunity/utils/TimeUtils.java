/*
 * Time helpers for display and range checks. A Date or epoch-millisecond value becomes relative
 * Chinese text, such as minutes or years ago, built on fixed unit lengths; the string and long
 * overloads wrap that core. Other methods compare "HH:mm" strings by fixed character offsets, test
 * closeness to now, or format a month. Each call creates its own SimpleDateFormat in the default
 * time zone.
 */
package com.obnoren.countrysidecommunity.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static final long minute = 1000 * 60;

    private static final long hour = minute * 60;

    private static final long day = hour * 24;

    /**
     * Calendar lengths are approximated: a month is 30 days and a year is 360 days, so the
     * relative text can drift from real calendar months and years.
     */
    private static final long month = day * 30;

    private static final long year = month * 12;

    /**
     * 获取描述性的时间。
     *
     * @param date 指定时间
     * @return 描述性的时间文字，例如 5分钟前、2天前、1年前
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // Units are tried largest first with a strict greater-than, and division truncates. So 90
        // minutes gives 1小时前, exactly 60 minutes gives 60分钟前, and 47 hours gives 1天前. A future
        // date has a negative diff and gives 刚刚, as does anything up to one minute old.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    /**
     * Parses "yyyy-MM-dd HH:mm". With isHandle set, the relative text replaces the input;
     * otherwise the input string comes back unchanged. Unparseable input returns null.
     */
    public static String getTimeFormatText(String forMatDate, boolean isHandle) {

        if (forMatDate == null) {
            return null;
        }
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = ft.parse(forMatDate);

            String targetText = getTimeFormatText(date);

            forMatDate = (isHandle && !TextUtils.equals("", targetText)) ? targetText : forMatDate;
        } catch (ParseException e) {
            forMatDate = null;
            e.printStackTrace();
        }

        return forMatDate;
    }

    /**
     * Zero means no time and returns null. With isHandle false, or if the relative text is empty,
     * the millis are formatted as "yyyy-MM-dd HH:mm".
     */
    public static String getTimeFormatText(long time, boolean isHandle) {

        if (time == 0) {
            return null;
        }

        String forMatDate = null;
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date date = new Date(time);

            String targetText = getTimeFormatText(date);

            forMatDate = isHandle ? (TextUtils.equals("", targetText) ? ft.format(date) : targetText) : ft.format(date);
        } catch (Exception e) {
            forMatDate = null;
            e.printStackTrace();
        }

        return forMatDate;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". Returns true when the time is under 24 hours from now in
     * either direction, so both 23 hours ago and 23 hours ahead pass. Null or unparseable input
     * gives false.
     */
    public static boolean getTimeLeftFromNow(String forMatDate) {
        if (forMatDate == null) {
            return false;
        }
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = ft.parse(forMatDate);

            long diff = Math.abs(new Date().getTime() - date.getTime());

            //相差不足一天
            if ((double) diff / (double) day < 1) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Times must be "HH:mm" with a two-digit hour: the hour is read from the first two characters
     * and the minute from index 3 on. Both ends are exclusive against the current local hour and
     * minute. For 09:00–18:00, 09:00 and 18:00 give false while 09:01 and 17:59 give true. A range
     * whose start is later than its end, crossing midnight, never matches.
     */
    public static boolean handleTimeNow(String startTime, String endTime) {

        int startH = Integer.parseInt(startTime.substring(0, 2));
        int startM = Integer.parseInt(startTime.substring(3));

        int endH = Integer.parseInt(endTime.substring(0, 2));
        int endM = Integer.parseInt(endTime.substring(3));

        Date date = new Date(System.currentTimeMillis());

        int h = date.getHours();
        int m = date.getMinutes();

        return h >= startH && h <= endH && (h != startH || m > startM) && (h != endH || m < endM);

    }

    public static double getRangeHour(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return 0;
        }
        // Treating 23:59 as 24:00 counts the last minute, so 22:00–23:59 gives 2.0 rather than
        // about 1.98.
        if (TextUtils.equals("23:59", endTime)) {
            endTime = "24:00";
        }

        int startH = Integer.parseInt(startTime.substring(0, 2));
        int startM = Integer.parseInt(startTime.substring(3));

        int endH = Integer.parseInt(endTime.substring(0, 2));
        int endM = Integer.parseInt(endTime.substring(3));

        double rangeH = endH - startH;
        // Borrows an hour when the minutes go negative. For 09:45–11:15, 2 h and −30 min becomes 1
        // h and 30 min, so the result is 1.5.
        double rangeM = endM - startM;
        if (rangeM < 0) {
            rangeH--;
            rangeM += 60;
        }

        return rangeH + rangeM / 60;

    }

    public static boolean handleTime(String startTime, String endTime, String targetTime) {

        if (TextUtils.isEmpty(targetTime)) {
            return false;
        }

        // A one-digit hour such as "9:30" is padded to "09:30" so the fixed substring offsets
        // work. Start and end are not padded and need two-digit hours.
        if (targetTime.length() < 5) {
            targetTime = "0" + targetTime;
        }

        int startH = Integer.parseInt(startTime.substring(0, 2));
        int startM = Integer.parseInt(startTime.substring(3));

        int endH = Integer.parseInt(endTime.substring(0, 2));
        int endM = Integer.parseInt(endTime.substring(3));

        int targetH = Integer.parseInt(targetTime.substring(0, 2));
        int targetM = Integer.parseInt(targetTime.substring(3));

        // Start is inclusive and end is exclusive here: for 09:00–12:00, 09:00 matches and 12:00
        // does not.
        return targetH >= startH && targetH <= endH && (targetH != startH || targetM >= startM) && (targetH != endH || targetM < endM);

    }

    /**
     * Formats epoch millis as "yyyy-MM", and 0 gives an empty string. DateFormat.format(Object)
     * accepts the boxed Long as a millisecond count.
     */
    public static String getMonthFomat(long time) {

        if (time == 0) {
            return "";
        }

        String forMatDate = "";
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM");

        try {
            forMatDate = ft.format(time);
        } catch (Exception e) {
            forMatDate = "";
            e.printStackTrace();
        }

        return forMatDate;
    }
}
