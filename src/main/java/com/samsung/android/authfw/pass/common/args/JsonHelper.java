/*
 * Shares one Gson instance for reading and writing the Arguments classes, with HTML escaping off
 * so characters such as <, > and = are written literally.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonHelper {
    private static final Gson gson =
            new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return gson;
    }

    public static <T extends Arguments> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * A Class that is not an Arguments type falls through to this overload, since Class implements
     * Type.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Arguments arguments) {
        return gson.toJson(arguments);
    }
}
