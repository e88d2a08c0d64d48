package com.melrevik.wibeetalk;

import java.util.Map;

/**
 * Receives whether a request succeeded, with its result fields.
 */
public interface MapResultCallback {
	void onResult(boolean success, Map<String, Object> result);
}
