/*
 * Turns a parsed DontalkAPIResponse into an accept or reject call on a StringCallback. The base
 * handler parses the reply with the given Gson and Type, then calls onResponse, or calls onFailure
 * when the request fails. Each path notifies the callback at most once, and does nothing when the
 * callback is null.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class AcceptRejectResponseCallback extends GsonResponseHandler {
    final StringCallback callback;
    final ChatManager chatManager;

    AcceptRejectResponseCallback(ChatManager chatManager, Gson gson, Type type, StringCallback callback) {
        super(gson, type);
        this.chatManager = chatManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        DontalkAPIResponse dontalkApiResponse = (DontalkAPIResponse) response;
        // A missing response, or a ret that is null or false, counts as a rejection. The server's
        // msg is passed on when a response exists, otherwise null.
        if (dontalkApiResponse == null || dontalkApiResponse.ret == null || !dontalkApiResponse.ret.booleanValue()) {
            if (this.callback != null) {
                StringCallback stringCallback = this.callback;
                String message = dontalkApiResponse != null ? dontalkApiResponse.msg : null;
                stringCallback.onReject(message);
            }
            return;
        }
        if (this.callback != null) {
            // Only a ret equal to true reaches this point, and the response content goes to
            // onAccept.
            this.callback.onAccept(dontalkApiResponse.content);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (this.callback != null) {
            // A failed request carries no server message, so the rejection gets null.
            this.callback.onReject(null);
        }
    }
}
