/*
 * Maps a parsed DontalkAPIResponse to a single boolean on a ResultCallback. onResponse reports
 * true only when ret is true. onFailure and every other reply report false, and a null callback
 * turns both paths into no-ops.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class BooleanResponseCallback1 extends GsonResponseHandler {
    final ResultCallback callback;
    final ChatManager chatManager;

    BooleanResponseCallback1(ChatManager chatManager, Gson gson, Type type, ResultCallback callback) {
        super(gson, type);
        this.chatManager = chatManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        DontalkAPIResponse dontalkApiResponse = (DontalkAPIResponse) response;
        // A null response, or a ret that is null or false, gives false; for example a reply with
        // ret missing reports false, not an error.
        if (dontalkApiResponse == null || dontalkApiResponse.ret == null || !dontalkApiResponse.ret.booleanValue()) {
            if (this.callback != null) {
                this.callback.onResult(false);
            }
            return;
        }
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }
}
