/*
 * Forwards only the final CMP outcome to the Authentication instance's callback as code 209; seed
 * and post-data events are ignored, so nothing is stored.
 */
package com.ellazo.android.fido.rpsdk.client;

import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

final class AuthenticationCmpCallback implements TransactionCallback{
	
	private Authentication authentication;
	
	AuthenticationCmpCallback(Authentication authentication) {
		this.authentication = authentication;
	}
	
	@Override
	public void onRandomSeed(String v) {}

	@Override
	public void onPostData(String v){}

	@Override
	public void onResult(boolean reqTurnFalg,FidoResult fres) {
		this.authentication.callback.onFIDOResult(209, reqTurnFalg, fres);
	}
}
