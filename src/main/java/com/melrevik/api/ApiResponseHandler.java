/*
 * Turns a Gson-parsed reply into a success flag plus the response for an ApiResponseCallback,
 * letting the base handler see the reply or failure first.
 */
package com.melrevik.api;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

final class ApiResponseHandler extends GsonResponseHandler {
    final ApiClient api;
    final ApiResponseCallback listener;

    ApiResponseHandler(ApiClient api, Gson gson, Type type, ApiResponseCallback l) {
        super(gson, type);
        this.api = api;
        listener = l;
    }

    @Override
    public final void onResponse(Object res) {
        DontalkAPIResponse r = (DontalkAPIResponse) res;

        super.onResponse(r);
        // Success only when ret is Boolean true; a null reply, or a null or false ret, reports
        // false together with the reply, which may itself be null.
        if (r != null&& r.ret != null && r.ret) {
            if (listener != null) {
                listener.onResponse(true, r);
            }
        } else {
            if (listener != null) {
                listener.onResponse(false, r);
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String str) {
        super.onFailure(throwable, str);

        // Every failure reports false with a null response.
        if (listener != null) {
            listener.onResponse(false, null);
        }
    }
}
