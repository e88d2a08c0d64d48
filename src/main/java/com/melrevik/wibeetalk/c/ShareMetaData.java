package com.melrevik.wibeetalk.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One metadata entry of a share message: its fields, written as a JSON object.
 */
public class ShareMetaData {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public final ShareMetaData put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : fields.entrySet())
            json.put(e.getKey(), e.getValue());
        return json;
    }
}
