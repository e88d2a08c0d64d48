/*
 * Passes only the CMP issuance outcome started by onCMPProcessWithIP back to the Registration
 * callback as code 209; seed and post-data events are dropped.
 */
package com.ellazo.android.fido.rpsdk.client;

import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

final class RegistrationCmpCallback implements TransactionCallback{
	
	private Registration registration;
	
	RegistrationCmpCallback(Registration registration) {
		this.registration = registration;
	}
	
	@Override
	public void onRandomSeed(String v) {}

	@Override
	public void onPostData(String v){}

	@Override
	public void onResult(boolean reqTurnFalg,FidoResult fres) {
		this.registration.callback.onFIDOResult(209, reqTurnFalg, fres);
	}
}
