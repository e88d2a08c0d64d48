package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

/**
 * Receives the server's answer to an API request.
 */
public interface ApiResponseCallback {
	void onResponse(boolean success, DontalkAPIResponse response);
}
