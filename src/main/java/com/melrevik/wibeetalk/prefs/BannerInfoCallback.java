/*
 * Relays a banner info API reply. When success is true and a response exists, response.bannerInfo
 * is stored in the PreferenceStore; then the success flag is passed to the ResultCallback if one
 * was given.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class BannerInfoCallback implements ApiResponseCallback {
	final PreferenceStore owner;
	final ResultCallback listener;

	BannerInfoCallback(PreferenceStore owner, ResultCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIResponse response) {
		if(success && response != null)
			owner.setBanner(response.bannerInfo);

		if(listener != null)
			listener.onResult(success);
	}
}
