/*
 * Turns the response to a recommended emoticon request into one callback call. The parsed contents
 * go to onRecommendLoaded when the code is "success", and onError is called for any other code, a
 * null response or a failed request. A null callback makes every outcome a no-op.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class RecommendEmoticonResponseHandler extends GsonResponseHandler {
    final EmoticonStore repository;

    final RecommendEmoticonListener callback;

    RecommendEmoticonResponseHandler(EmoticonStore repository, Gson gson, Type type,
                                     RecommendEmoticonListener callback) {
        super(gson, type);
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response) {
        final DontalkResponse<RecommendEmoticonInfo> res = (DontalkResponse<RecommendEmoticonInfo>) response;
        if (res != null && res.code != null && res.code.equals("success")) {
            if (callback != null) {
                callback.onRecommendLoaded(res.contents);
            }
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String str) {
        // The base handler runs first, then the listener gets the same onError as for a
        // non-success code, so it cannot tell the two apart.
        super.onFailure(e, str);
        if (callback != null) {
            callback.onError();
        }
    }
}
