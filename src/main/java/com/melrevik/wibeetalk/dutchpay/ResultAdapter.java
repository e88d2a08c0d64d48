package com.melrevik.wibeetalk.dutchpay;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.CompletionListener;

import java.util.Map;

final class ResultAdapter implements CompletionListener, Callback {
    final ResultCallback callback;

    ResultAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean success) {
        // No room is created on this path, so the room index is always null.
        if (callback != null) callback.onResult(success, null);
    }

    /** The chat server's answer to the dutch pay message; only its outcome is passed on. */
    @Override
    public final void onResult(boolean success, Map<String, Object> data) {
        onComplete(success);
    }
}
