/*
 * Feeds seed and posted-response events into the Registration instance. On the result, it copies
 * the shared CMP buffer into registration.cmpInfo, zeroes the static array and reports code 177.
 */
package com.ellazo.android.fido.rpsdk.client;

import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

final class RegistrationCallback implements TransactionCallback{
	
	private Registration registration;
	
	RegistrationCallback(Registration registration){
		this.registration = registration;
	}
	
	@Override
	public final void onRandomSeed(String randomSeed) {
			registration.randomSeed = randomSeed;
	}
	
	@Override
	public final void onPostData(String encodingRegReponse) {
		registration.postData = encodingRegReponse;
	} 

	@Override
	public final void onResult(boolean turnFalg, FidoResult fres) {
		/*
		 * Registration 콜백 결과에 대한 보안 메모리 초기화.(RandomNumber, Response)
		 * */
		byte[] cmpInfo = com.ellazo.android.kfido.authenticator.asm.api.ASMProcessorActivity.mCMPInfo;
		
		if(cmpInfo != null)
		{
			// The clone must come before the loop, because getRandomData and
			// getSignedDataWithTobeData skip signing while cmpInfo or randomSeed is null.
			registration.cmpInfo = cmpInfo.clone();
			
			for(int i=0; i<cmpInfo.length; i++)
				cmpInfo[i] = 0;
		}
		
		registration.callback.onFIDOResult(177, turnFalg, fres);
	}
}
