/*
 * Handles the relying-party server's reply to a DeregistrationHandler's request and advances that
 * handler's flow. A reply with a TLS certificate passes the "X-RSeed" and "X-DEREG-ConfirmKey"
 * headers to Deregistration.mTransCallback, then starts the UAF operation with channel binding.
 * Errors are counted in the shared FidoSDKActivity.networkCnt, which a certificate reply resets.
 */
package com.ellazo.android.fido.rpsdk;

import com.ellazo.android.fido.rpsdk.client.Deregistration;
import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.rpsdk.client.FidoSDKActivity;
import com.ellazo.android.fido.rpsdk.util.ProgressIndicator;
import com.ellazo.android.fido.rpsdk.util.TransactionCallback;
import com.ellazo.android.fido.uaf.application.ServerResponse;
import com.ellazo.android.fido.uaf.application.Token;

import java.util.Hashtable;

import javax.security.cert.X509Certificate;

final class DeregistrationResponseListener implements ResponseCallback
{
	private DeregistrationHandler handler = null;
    DeregistrationResponseListener(DeregistrationHandler handler) {
        this.handler = handler;
    }
	
    @Override
    public void onResult(final String UAFRequest, final Hashtable additionalTokens) {
       
    }

    @Override
    public void onResultWithCertificate(String UAFRequest, X509Certificate tlsCertificate, Hashtable additionalTokens) {
    	ProgressIndicator.dismiss();
		// RegistrationCallback.findHeader returns null for a missing header (any case), so onRSeed
		// and onConfirmKey may receive null.
		if(additionalTokens != null) {
    		// Stored on the handler as well as passed to onRandomSeed.
    		handler.rSeed = RegistrationCallback.findHeader(additionalTokens, "X-RSeed");
       		Deregistration.mTransCallback.onRandomSeed(handler.rSeed);
    		String confirmKey = RegistrationCallback.findHeader(additionalTokens, "X-DEREG-ConfirmKey");
    		Deregistration.mTransCallback.onPostData(confirmKey);
    		String additionalTokensJSON = RegistrationCallback.findHeader(additionalTokens, "additionalTokens");
    		
    		if(additionalTokensJSON != null) {
    			try {
    				ServerResponse sResponse = ServerResponse.fromJSON(additionalTokensJSON);
    				Token[] rqAdditionalTokens = sResponse.getAdditionalTokens();
    			}
    			catch(Exception e) {

    			}
    			
    			TransactionCallback notifyCallback = Deregistration.mTransCallback;
    		}
    	}
       
        // If this returns code 0 no message is sent here; the handler's message 4 path handles the
        // operation result.
        handler.result = handler.requestWithChannelBinding(tlsCertificate, UAFRequest, 194);
        FidoSDKActivity.networkCnt = 0;
        if( handler.result.getErrorCode() != 0 ) {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onError(String errorMessage) {
        ProgressIndicator.dismiss();
        
        // The count survives across requests, so the fifth error since the last reset gives the
        // generic 9000 result and restarts the count; other errors give 4001 with the server's
        // message.
        if(++FidoSDKActivity.networkCnt == 5) {
            FidoSDKActivity.networkCnt = 0;

            handler.result = new FidoResult( 9000, "일시적인 오류로 FIDO를 사용 할 수 없습니다. 확인 후 다시 이용해 주세요." );
        }
        else
            handler.result = new FidoResult( 4001, errorMessage );
        
        // Both branches set a nonzero code, so message 5 is always sent.
        if( handler.result.getErrorCode() != 0 ) {
            handler.sendEmptyMessage(5);
        }
    }
    
}
