/*
 * Response handler that reads the server's result code but acts on neither outcome: a success or
 * other code leads to no state change or callback, and request failures go only to the base
 * handler.
 */
package com.melrevik.wibeetalk.store;

import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class NoOpResponseHandler extends GsonResponseHandler {
    final EmoticonStore repository;
    final Marker marker;

    NoOpResponseHandler(EmoticonStore repository, Gson gson, Type type) {
        super(gson, type);
        this.repository = repository;
        this.marker = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        final DontalkResponse<String> res = (DontalkResponse<String>) response;
        if (res != null && res.code != null) {
            res.code.equals("success");
        }
    }

    @Override
    public void onFailure(Throwable e, String str) {
        super.onFailure(e, str);
    }
}
