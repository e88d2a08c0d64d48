package com.ellazo.android.fido.rpsdk.util;

import com.ellazo.android.fido.rpsdk.client.FidoResult;

/**
 * What a FIDO operation tells its caller along the way: the server's random seed, the data to post
 * on, and the final result.
 */
public interface TransactionCallback {

	void onRandomSeed(String randomSeed);

	void onPostData(String postData);

	void onResult(boolean success, FidoResult result);
}
