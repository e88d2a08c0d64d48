/*
 * Turns a Callback result into ResultListener calls: success forwards the data map, and failure
 * calls onFailure and drops the data. The listener is called without a null check, so it must not
 * be null.
 */
package com.melrevik.api;

import java.util.Map;

final class CallbackAdapter implements Callback {
    final ApiClient api;
    final ResultListener listener;

    CallbackAdapter(ApiClient api, ResultListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> data) {
        if (success) {
            listener.onSuccess(data);
        } else {
            listener.onFailure();
        }
    }
}
