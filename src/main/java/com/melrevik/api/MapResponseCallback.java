/*
 * Turns a ResultListener outcome into a Callback result: success is reported as true with the
 * unchanged map, failure as false with null, and a null callback is skipped.
 */
package com.melrevik.api;

import java.util.Map;

final class MapResponseCallback implements ResultListener {
    final ApiClient api;
    final Map params;
    final Callback callback;

    MapResponseCallback(ApiClient api, Map params, Callback callback) {
        this.api = api;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Map<String, Object> result) {
        // A null result skips the per-key pass but is still passed on as a success.
        if(result != null) {
            try {
                for (String key : result.keySet()) {
                    if(result.get(key) != null) {
                        String value = result.get(key).toString();
                        String.format("%s %s : %s", this.params.get("command"), key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(this.callback != null) {
            this.callback.onResult(true, result);
        }

    }

    @Override
    public final void onFailure() {
        if(this.callback != null) {
            this.callback.onResult(false, null);
        }

    }
}
