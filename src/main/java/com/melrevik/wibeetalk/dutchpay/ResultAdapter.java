package com.melrevik.wibeetalk.dutchpay;

import com.melrevik.wibeetalk.CompletionListener;

final class ResultAdapter implements CompletionListener {
    final ResultCallback callback;

    ResultAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(boolean success) {
        // No room is created on this path, so the room index is always null.
        if (callback != null) callback.onResult(success, null);
    }
}
