/*
 * Builds a map from each wifiId to the records that carry it, with each list kept in input order.
 */
package com.dratavex.wlaa.utils;

import com.dratavex.wlaa.bean.EstateCardBindFailRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the failed card bindings by controller (wifiId), in the order each id first appears.
 */
public class SortUtil {

    public static Map<String, List<EstateCardBindFailRecord>> groupEstateCardBindFailRecordByWifiId(List<EstateCardBindFailRecord> records) {
        // LinkedHashMap keeps keys in first-seen order: wifiIds A, B, A give keys A then B, and
        // A's list holds the first and third records.
        Map<String, List<EstateCardBindFailRecord>> groups = new LinkedHashMap<>();
        for (EstateCardBindFailRecord record : records) {
            List<EstateCardBindFailRecord> group = groups.get(record.wifiId);
            // The first record of an id creates its list; a null wifiId is grouped under the null
            // key like any other.
            if (group == null) {
                group = new ArrayList<>();
                groups.put(record.wifiId, group);
            }
            group.add(record);
        }
        return groups;
    }
}
