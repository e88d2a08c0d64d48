/*
 * Holds the single MarketApiClient, created when MarketApiClient.instance() first touches this
 * class.
 */
package com.melrevik.wibeetalk.wibeemarket;

final class MarketClientHolder {
	static final MarketApiClient instance = new MarketApiClient();
}
