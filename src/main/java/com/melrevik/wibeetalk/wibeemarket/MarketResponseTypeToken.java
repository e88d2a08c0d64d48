/*
 * Gson type token whose getType() yields MarketAPIResponseData for MarketJsonCallback.
 */
package com.melrevik.wibeetalk.wibeemarket;

import com.google.gson.reflect.TypeToken;

final class MarketResponseTypeToken extends TypeToken<MarketAPIResponseData> {
	private final MarketApiClient owner;

	MarketResponseTypeToken(MarketApiClient owner) {
		this.owner = owner;
	}
}
