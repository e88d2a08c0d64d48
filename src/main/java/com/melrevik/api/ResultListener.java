/*
 * Listener for main-server and auth requests; failure carries no data, so it only tells the caller
 * that the request did not succeed.
 */
package com.melrevik.api;

import java.util.Map;

public interface ResultListener {
    void onSuccess(Map<String, Object> result);
    void onFailure();
}
