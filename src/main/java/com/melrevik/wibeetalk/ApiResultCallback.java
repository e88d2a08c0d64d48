package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

/**
 * Receives a parsed API response, or the error that stopped it.
 */
public interface ApiResultCallback {
	void onSuccess(DontalkAPIResponse response);

	void onError(Throwable error);
}
