/*
 * Stores the request posted during deregistration on the Deregistration instance. On the result,
 * it zeroes the shared static CMP buffer in place before reporting code 179.
 */
package com.ellazo.android.fido.rpsdk.client;

import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

final class DeregistrationCallback implements TransactionCallback{
	
	private Deregistration deregistration;
	
	DeregistrationCallback(Deregistration deregistration) {
		this.deregistration = deregistration;
	}

	@Override
	public void onRandomSeed(String v) {}
	
	@Override
	public void onPostData(String request) {
		this.deregistration.postData = request;
	}

	@Override
	public final void onResult(boolean reqTurnFalg ,FidoResult fres) {
		
		/*
		 * DeRegistration 콜백 결과에 대한 보안 메모리 초기화.(RandomNumber, Response)
		 * */
		byte[] cmpInfo = com.ellazo.android.kfido.authenticator.asm.api.ASMProcessorActivity.mCMPInfo;
		
		// Unlike the registration path, no copy is taken, so the buffer's contents are lost once
		// the loop ends.
		if(cmpInfo != null)
		{
			for(int i=0; i<cmpInfo.length; i++)
				cmpInfo[i] = 0;
		}
		
		this.deregistration.callback.onFIDOResult(179, reqTurnFalg, fres);
	}
}
