package com.dratavex.wlaa.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson; the result type follows the caller's Class or Type.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }
}
