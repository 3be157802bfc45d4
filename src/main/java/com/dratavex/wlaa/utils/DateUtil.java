package com.dratavex.wlaa.utils;

/**
 * Date text with the millis first; hands on to CommonUtil.transferLongToDate.
 */
public class DateUtil {

    public static String getDateByMill(long millis, String pattern) {
        return CommonUtil.transferLongToDate(pattern, millis);
    }
}
