package com.dratavex.wlaa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavex.wlaa.app.WlaaApplication;

/**
 * Three app switches kept in preferences: the scan button's mode (true = zxing scanner, false = own
 * QR code), the room-list source (true = face rooms) and whether face collection is offered.
 */
public class ConfigUtil {

    private static SharedPreferences getPreference() {
        return WlaaApplication.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean readScanType() {
        return getPreference().getBoolean("scanType", true);
    }

    public static void saveScanType(boolean scanType) {
        getPreference().edit().putBoolean("scanType", scanType).apply();
    }

    public static boolean readRoomFace() {
        return getPreference().getBoolean("roomFace", false);
    }

    public static void saveRoomFace(boolean roomFace) {
        getPreference().edit().putBoolean("roomFace", roomFace).apply();
    }

    public static boolean readFaceState() {
        return getPreference().getBoolean("faceState", false);
    }

    public static void saveFaceState(boolean faceState) {
        getPreference().edit().putBoolean("faceState", faceState).apply();
    }
}
