/*
 * Holds one shared Gson instance, created once with HTML escaping turned off, for the message
 * classes' toJson and fromJson.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonHelper {
    private static final Gson gson;

    static {
        // Without disableHtmlEscaping, characters such as < > & = would be written as unicode
        // escapes in the JSON output.
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T extends Message> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(final Message message) {
        return gson.toJson(message);
    }
}
