/*
 * Shares one Gson instance for map-to-JSON output and for parsing JSON into a type inferred at the
 * call site.
 */
package com.ellaro.lib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String mapToJson(Map map) {
        return GSON.toJson(map);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
