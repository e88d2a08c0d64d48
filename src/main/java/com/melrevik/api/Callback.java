/*
 * Completion hook for map-based requests; in these handlers, false always comes with null data.
 */
package com.melrevik.api;

import java.util.Map;

public interface Callback {
    void onResult(boolean success, Map<String, Object> data);
}
