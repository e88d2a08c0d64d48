package com.melrevik.wibeetalk.wibeemarket;

/**
 * 마켓 API 결과 리스너
 */
public interface MarketResultListener {
	/**
	 * apiResult is null whenever the request or the parsing fails.
	 */
	public void onResult(MarketAPIResponseData apiResult);
}
