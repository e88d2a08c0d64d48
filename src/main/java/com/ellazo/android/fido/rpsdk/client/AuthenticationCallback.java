/*
 * Copies the seed and the posted response onto the Authentication instance passed in. On the
 * result, it copies the shared CMP buffer out, zeroes it and reports operation code 178.
 */
package com.ellazo.android.fido.rpsdk.client;

import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

final class AuthenticationCallback implements TransactionCallback{
	
	private Authentication authentication;
	
	AuthenticationCallback(Authentication authentication) {
		this.authentication = authentication;
	}
	
	@Override
	public final void onRandomSeed(String randomSeed) {
			authentication.randomSeed = randomSeed;
	}
	
	@Override
	public final void onPostData(String encodingReponse) {
		authentication.postData = encodingReponse;
	} 

	@Override
	public final void onResult(boolean trunFalg, FidoResult fres) {
		/*
		 * Authentication 콜백 결과에 대한 보안 메모리 초기화.(RandomNumber, Response)
		 * */
		byte[] cmpInfo = com.ellazo.android.kfido.authenticator.asm.api.ASMProcessorActivity.mCMPInfo;
		
		if(cmpInfo != null)
		{
			// The clone keeps a private copy in randomData before the loop wipes the shared static
			// array in place.
			authentication.randomData = cmpInfo.clone();
			
			for(int i=0; i<cmpInfo.length; i++)
				cmpInfo[i] = 0;
		}
		
		authentication.callback.onFIDOResult(178, trunFalg, fres);
	}
}
