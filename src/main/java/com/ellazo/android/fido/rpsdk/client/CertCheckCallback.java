/*
 * Turns a user-ID check result into the registedUserId flag on the Authentication instance and
 * always reports code 193.
 */
package com.ellazo.android.fido.rpsdk.client;

import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

final class CertCheckCallback implements TransactionCallback{
	
	private Authentication authentication;
	
	CertCheckCallback(Authentication authentication) {
		this.authentication = authentication;
	}

	@Override
	public void onRandomSeed(String v) {}

	@Override
	public void onPostData(String v){}

	@Override
	public void onResult(boolean turnFalg,FidoResult fres) {
		
		if(fres.getErrorCode() == 0)
		{
			this.authentication.registedUserId = true;
			fres = new FidoResult(0, "성공");
			
		} else
		{
			// Error 1404 counts as a successful answer meaning the ID is not registered. Any other
			// error keeps the original result, forces the flag passed on to false and leaves
			// registedUserId unchanged.
			if(fres.getErrorCode() == 1404)
			{
				this.authentication.registedUserId = false;
				fres = new FidoResult(0, "성공");
			}else
			{// 알수 없는 오류.
				turnFalg = false;
			}
		}
		
		this.authentication.callback.onFIDOResult(193, turnFalg, fres);
	}
}
