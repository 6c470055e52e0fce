/*
 * Turns a millisecond timestamp into a short relative-time label by comparing it with the current
 * time. Recent times become a count with a minute, hour or day suffix, and older ones a month-day
 * hour:minute stamp. formatWeek differs only between one day and one week, where it prints the
 * weekday and time instead of a day count.
 */
package com.garvaza.www.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";

    /**
     * Used by both methods once an offset reaches a week; for example, a timestamp ten days old
     * prints as month-day hour:minute.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    static SimpleDateFormat dateFormatWeek = new SimpleDateFormat("EEEE HH:mm");

    public static String format(long timeStamp) {
        long now = new Date().getTime();
        long offsetTime = now - timeStamp;
        String value;
        // Offsets up to one minute, including future timestamps where the offset is negative, all
        // print as 1. Integer division floors the rest, for example 150000 ms / 60000 = 2 minutes.
        if (offsetTime <= ONE_MINUTE) {
            value = 1 + ONE_MINUTE_AGO;
        } else if (offsetTime < ONE_HOUR) {
            long minute = offsetTime / ONE_MINUTE;
            value = minute + ONE_MINUTE_AGO;
        } else if (offsetTime < ONE_DAY) {
            long hour = offsetTime / ONE_HOUR;
            value = hour + ONE_HOUR_AGO;
        } else if (offsetTime < ONE_WEEK) {
            long day = offsetTime / ONE_DAY;
            value = day + ONE_DAY_AGO;
        } else {
            value = dateFormat.format(timeStamp);
        }
        return value;
    }

    public static String formatWeek(long timeStamp) {
        long now = new Date().getTime();
        long offsetTime = now - timeStamp;
        String value;
        if (offsetTime <= ONE_MINUTE) {
            value = 1 + ONE_MINUTE_AGO;
        } else if (offsetTime < ONE_HOUR) {
            long minute = offsetTime / ONE_MINUTE;
            value = minute + ONE_MINUTE_AGO;
        } else if (offsetTime < ONE_DAY) {
            long hour = offsetTime / ONE_HOUR;
            value = hour + ONE_HOUR_AGO;
        } else if (offsetTime < ONE_WEEK) {
            value = dateFormatWeek.format(timeStamp);
        } else {
            value = dateFormat.format(timeStamp);
        }
        return value;
    }
}
