package com.melrevik.wibeetalk.pay;

/**
 * Callback for the result of a bank API request.
 */
public interface BankResultListener {
		/**
		 * Called with the result of a bank API request.
		 *
		 * @param success true if the request succeeded, false otherwise
		 * @param data the bank API response
		 */
		void onBankResult(boolean success, BankAPIResponseData data);
}
