/*
 * Same mapping as CallbackAdapter, used by postAuth: success forwards the data map to onSuccess,
 * and failure calls onFailure and drops the data. The listener must not be null.
 */
package com.melrevik.api;

import java.util.Map;

final class ResultAdapter implements Callback {
    final ApiClient api;
    final ResultListener listener;

    ResultAdapter(ApiClient api, ResultListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> data) {
        if (success) {
            listener.onSuccess(data);
        } else  {
            listener.onFailure();
        }
    }
}
