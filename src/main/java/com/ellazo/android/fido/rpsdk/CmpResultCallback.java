/*
 * Turns the CMP outcome into the CmpHandler's success flag and FidoResult, then posts message 10
 * so the handler reports it.
 */
package com.ellazo.android.fido.rpsdk;

import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.uaf.protocol.cmp.CmpCallback;

final class CmpResultCallback implements CmpCallback
{
	private CmpHandler handler = null;
    CmpResultCallback(CmpHandler handler) {
        this.handler = handler;
    }
	
    @Override
    public void onCMPCallback (int cmpError, boolean result, String errorMessage) {
        handler.success = result;
        if (handler.success) {
        	handler.result  = new FidoResult(0, "성공");
        }
		else if(cmpError == 0xFE)
		{
			// For cmpError 0xFE the supplied message is used when present, else code 7101; any
			// other failure becomes 7102 with errorMessage as given.
			if(errorMessage != null)
				handler.result = new FidoResult(cmpError, errorMessage);
			else
				handler.result = new FidoResult(7101, "CMP IP와 PORT를 확인해주세요.");
		}
		else {
            handler.result  = new FidoResult( 7102, errorMessage );
        }
        handler.sendEmptyMessage(10);
    }
}
