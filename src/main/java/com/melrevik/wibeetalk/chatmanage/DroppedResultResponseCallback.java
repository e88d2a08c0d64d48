/*
 * Parses a DontalkAPIResponse and maps it to true or false by the same ret rule as the boolean
 * handlers. The constructor takes no listener and sets callback to null. As a result, every path
 * in onResponse and onFailure ends without any outward call, and the reply is discarded once
 * parsed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class DroppedResultResponseCallback extends GsonResponseHandler {
    final ResultCallback callback;
    final ChatManager chatManager;

    DroppedResultResponseCallback(ChatManager chatManager, Gson gson, Type type) {
        super(gson, type);
        this.chatManager = chatManager;
        this.callback = null;
    }

    @Override
    public void onResponse(Object response) {
        DontalkAPIResponse dontalkApiResponse = (DontalkAPIResponse) response;
        // A null response, or a ret that is null or false, would map to false.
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
