package com.melrevik.wibeetalk.pay;

/**
 * Callback for the result of a pay API request.
 */
public interface PayResultListener {
		/**
		 * Called with the result of a pay API request.
		 *
		 * @param success true if the request succeeded, false otherwise
		 * @param data the pay API response, may be null on failure
		 */
		void onPayResult(boolean success, PayAPIResponseData data);
}
