/*
 * Runs a FIDO UAF deregistration as a chain of messages on this Handler. Message 1 shows progress
 * and sends message 3, which posts a "Dereg" request built from the caller's parameters to the
 * relying-party URL. The listener's reply then starts the UAF operation. Message 4 reads the
 * operation result from the stored intent, and message 5 reports the outcome to
 * Deregistration.mTransCallback and finishes the activity. The fields result and rSeed are also
 * written by the listener.
 */
package com.ellazo.android.fido.rpsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellazo.android.fido.rpsdk.client.Deregistration;
import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.rpsdk.util.ProgressIndicator;
import com.ellazo.android.fido.uaf.application.GetUAFRequest;
import com.ellazo.android.fido.uaf.protocol.ChannelBinding;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.security.cert.X509Certificate;

public final class DeregistrationHandler extends Handler
{
	private Context context = null;
	private Hashtable parameters = null;
	private String rpContext = null;
	private FidoResultHandler helper = null;
	private Intent intent = null;
	private boolean deregistered = false;
	/**
	 * Written both here and by DeregistrationResponseListener; message 5 reports whichever value
	 * was stored last.
	 */
	FidoResult result = null;
	private ResponseCallback listener = null;
	/**
	 * Passed to ProgressIndicator.show in messages 1 and 4; stop() clears it.
	 */
	private boolean running = true;
	String rSeed = null;

    /**
     * 생성자.
     * @param context			호출한 Activity의 context
     * @param parameters		해지 요청에 필요한 정보를 담은 HashTable
     * @param rpContext			해지 요청 URL
     */
    public DeregistrationHandler(Context context, Hashtable parameters, String rpContext, int connectTimeout, int readTimeout)
    {
        listener = new DeregistrationResponseListener(this);
    	this.context = context;
    	this.rpContext = rpContext;
    	this.parameters = parameters;
        this.helper = new FidoResultHandler();
    	// Timeouts go through a static setter, so they are set on UafHttpClient as a whole rather
    	// than per handler.
    	UafHttpClient.setTimeouts(connectTimeout, readTimeout);
    }
    /**
     * Returns 1001 for a missing certificate and 1002 if encoding it or building the JSON throws;
     * otherwise the code comes from helper's Bundle, where an absent "ErrorCode" reads as 0 and so
     * counts as success.
     */
    final FidoResult requestWithChannelBinding(X509Certificate tlsCertificate, String url, int requestCode) {
        if (null == tlsCertificate) {
            return new FidoResult(1001, "TLS 인증서가 올바르지 않습니다.");
        }

        String channelBinding;
        ChannelBinding cbJson = new ChannelBinding();
        try {
            cbJson.setTLSServerCertificate(tlsCertificate.getEncoded());
            channelBinding = cbJson.toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            return new FidoResult(1002, "TLS 인증서가 올바르지 않습니다.("+e.getMessage()+")");
        }

        Bundle resultBundle = helper.handleUafRequest(context, url, channelBinding, requestCode, "UAF_OPERATION", null);
        int errorCode = resultBundle.getInt("ErrorCode");
        if(errorCode == 0) {
            return new FidoResult(0, "성공");
        }
        else {
            return new FidoResult(errorCode, resultBundle.getString("ErrorMessage"));
        }
    }
    /**
     * Needs a non-empty table of String keys and values; handleMessage always adds "version"
     * first, so the final comma delete has a comma to remove. Only values pass through
     * escapeRpValue. Example: {"version":"1.0.0"} gives {"rpContext":"{\"version\":\"1.0.0\"}"};
     * with more entries the order follows the Hashtable's enumeration.
     */
    private static String buildRpContext(Hashtable table) {
        int size = table.size();
        StringBuffer buffer = new StringBuffer();
        
        Enumeration keys = table.keys();
        String keyStringArray[] = new String[size];
        String valueStringArray[] = new String[size];
        
        int i = 0;
        while(keys.hasMoreElements()) {
            keyStringArray[i] = (String)keys.nextElement();
            i++;
        }
        
        for(i = 0; i < size; i++) {
            valueStringArray[i] = (String)table.get(keyStringArray[i]);
            // In Java source "\\\"" is a backslash then a quote, so the inner object is embedded
            // as an escaped string inside the outer rpContext value.
            buffer.append("\\\"" + keyStringArray[i] + "\\\":\\\"" + RegistrationHandler.escapeRpValue(valueStringArray[i]) + "\\\",");
        }
        
        // 마지막 ','제거
        buffer.delete(buffer.length()-1, buffer.length());
        buffer.insert(0, "{\"rpContext\":\"{");
        buffer.insert(buffer.length(), "}\"}");
  
    	return buffer.toString();
    }

	public void stop() {
		running = false;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            ProgressIndicator.show(context, running);
            // Gives message 4 a non-null intent even if setIntent is never called.
            this.intent = new Intent();
            sendEmptyMessage(3);
            break;
        case 3:
            GetUAFRequest getUAFRequest = new GetUAFRequest();
            // Writes into the caller's table, so the entry remains there afterwards.
            parameters.put("version", "1.0.0");
            String getMessageBody = buildRpContext(parameters);
            getUAFRequest.setOp("Dereg");
            getUAFRequest.setContext(getMessageBody);
            String UAFMessage = getUAFRequest.toJSON();
            // The reply arrives through listener: onResultWithCertificate starts the UAF
            // operation, and onError ends the flow with message 5.
            UafHttpClient.sendRequest(rpContext, 1, UAFMessage, listener);
            break;
        case 4:
            ProgressIndicator.show(context, running);
            if(intent == null) {
                result = new FidoResult( 1001, "전달 인자값이 올바르지 않습니다." );
                sendEmptyMessage(5);
                return;
            }
            
            Intent intent = this.intent;
            Bundle resultBundle = helper.handleOperationResult(context, intent);
            int errorCode = resultBundle.getInt("ErrorCode");
            if(errorCode != 0) {
                result = new FidoResult(errorCode, resultBundle.getString("ErrorMessage") );
            }
            else {
                result = new FidoResult(errorCode, "SUCCESS");
            }
            // deregistered stays false unless the operation result code is 0.
            if( result.getErrorCode() == 0 ) deregistered = true;
            sendEmptyMessage(5);
            break;
        case 5:
            ProgressIndicator.dismiss();
            if (Deregistration.mTransCallback != null)
                Deregistration.mTransCallback.onResult(deregistered, result);
            ((Activity) context).finish();
            break;
        }
    }

}
