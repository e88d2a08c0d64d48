/*
 * Runs one CMP exchange on the Handler's thread and reports its outcome to the caller. Message 1
 * hands the request bytes to Auth_Cmp together with a CmpResultCallback. That callback fills in
 * success and result, then posts message 10. Message 10 forwards them to the Registration or
 * Authentication transaction callback and finishes the calling Activity.
 */
package com.ellazo.android.fido.rpsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ellazo.android.fido.rpsdk.client.Authentication;
import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.rpsdk.client.Registration;
import com.ellazo.android.fido.uaf.protocol.cmp.CmpCallback;
import com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp;

public final class CmpHandler extends Handler
{
	private Context context = null;
	private byte[] data = null;
	/**
	 * Written by CmpResultCallback before it posts message 10, and read only when message 10 is
	 * handled.
	 */
	boolean success = false;
	FidoResult result = null;
	/**
	 * 0 routes the outcome to Registration and 1 to Authentication; any other value reports
	 * nothing but still finishes the Activity.
	 */
	private int type = 0;
	private CmpCallback callback = null;
	/**
	 * 생성자.
	 *
	 * @param context
	 *            함수를 호출한 Activity의 Context
	 * @param data
	 *            CMP 요청 전문 (CMP 응답 전문)
	 */
	public CmpHandler(Context context, int type, byte[] data) {
		this.callback = new CmpResultCallback(this);
		this.context = context;
		this.type = type;
		this.data = data;
	}
	
	// Handler 메소드 overriding
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 1:
            new Auth_Cmp(context).startProcessCMP(data, callback);
            break;
        case 10:
            if(type == 0) {
            	Registration.mTransCallback.onResult(success, result);
            }
            else if(type == 1) {
            	Authentication.mTransCallback.onResult(success, result);            
            }
            
            ((Activity) context).finish();
            break;
        }
    }
    
    
}
