package com.melrevik.wibeetalk.pay;

/**
 * Callback for the result of a Wibee pay info request.
 */
public interface PayInfoListener {
		/**
		 * Called with the result of a Wibee pay info request.
		 *
		 * @param success true if the request succeeded, false otherwise
		 * @param data the Wibee pay info response
		 */
		void onPayInfoResult(boolean success, WibeePayInfoResponse data);
}
