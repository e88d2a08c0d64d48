package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

/**
 * Receives the server's answer to a PC management request.
 */
public interface PcManageResponseCallback {
	void onResponse(boolean success, DontalkAPIPCMangeResponse response);
}
