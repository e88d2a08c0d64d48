/*
 * Passes each onResult call unchanged to the wrapped Callback, which must be non-null; the
 * ApiClient reference is stored but not read here.
 */
package com.melrevik.api;

import java.util.Map;

final class CallbackDelegate implements Callback {
    final ApiClient api;
    final Callback callback;

    CallbackDelegate(ApiClient api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> result) {
        this.callback.onResult(success, result);
    }
}
