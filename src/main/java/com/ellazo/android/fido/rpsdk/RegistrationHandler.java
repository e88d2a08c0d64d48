package com.ellazo.android.fido.rpsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellazo.android.fido.rpsdk.client.FidoResult;
import com.ellazo.android.fido.rpsdk.client.Registration;
import com.ellazo.android.fido.rpsdk.util.FidoLogger;
import com.ellazo.android.fido.rpsdk.util.ProgressIndicator;
import com.ellazo.android.fido.uaf.application.GetUAFRequest;
import com.ellazo.android.fido.uaf.protocol.ChannelBinding;
import com.ellazo.android.fido.uaf.protocol.Version;
import com.ellazo.android.fido.uaf.protocol.kfido.KExclusiveData;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.security.cert.X509Certificate;

/**
 * Drives one registration as a chain of messages on this Handler: 1 shows progress, 3 requests the
 * UAF message, 4 reads the client result, 5 posts it to the endpoint, 6 reports and finishes the
 * Activity.
 */
public class RegistrationHandler extends Handler {
	private final String TAG = RegistrationHandler.class.getSimpleName();
	Context context				                        = null;										// 응용프로그램 컨텍스트
	private Hashtable params	                    		= null;										// 서비스 업체가 보내준 파라미터(Hashtable)
	private String serverUrl									= null;										// ServerURL
	private String endpoint										= null;										// endpoint
	FidoResultHandler uafBridge						= null;                                     // UAF Handler
	String messageData									= null;                                     // 메시지 데이터
	private Intent pendingIntent                                                                    = null;                                     // UAFClient가 리턴한 Intent
	boolean succeeded                                                                               = false;                                    // 인증 성공여부
	FidoResult result																= null;                                     // 결과값
	private boolean showProgress												= true;                                     // Progress 아이콘 출력여부 설정
	private byte [] reqAuthExt													= null;                                     // 인증서 속성
	String rseed									                        = null;                                  // 응답헤더 rseed 값
	/**
	 * The callback writes result, succeeded, rseed and messageData directly into this handler and
	 * then posts message 6.
	 */
	private ResponseCallback responseCallback = new RegistrationCallback(this);

	
    /**
     * 등록 처리 명령어를 처리하는 생성자
     */    
	public RegistrationHandler(Context context, Hashtable params, String serverUrl, String endpoint, int conTimeout, int readTimeout){
		this.context = context;
		this.serverUrl = serverUrl;
		this.endpoint = endpoint;
		this.params = params;
		uafBridge = new FidoResultHandler(); 
		// Timeouts are set on UafHttpClient statically, so the last handler constructed sets them
		// for every request.
		UafHttpClient.setTimeouts(conTimeout, readTimeout);
	}
	
	/**
	 * 전자서명을 생성하고 처리하는 메소드
	 * @param cert	전달받은 TLS 서버인증서 객체
	 * @param requestData	입력받은 요청전문
	 * @param type	처리요청값
	 * @return	실행 결과값
	 */	
	final FidoResult sendUafOperation(X509Certificate cert, String requestData, int type){
		
		// Starts empty rather than null so a value always exists; every failure path below returns
		// before it is used.
		String channelBinding = "";
		String kexclusiveData = null;
		
		// Rejected before encoding, because channel binding is built from the server certificate
		// and cannot be made without it.
		if(cert==null) {
			return new FidoResult(1001, "TLS 인증서가 올바르지 않습니다."); 
		}
		ChannelBinding cb = new ChannelBinding();
		try {
			cb.setTLSServerCertificate(cert.getEncoded());
			channelBinding = cb.toJSON();
		} catch(Exception ce) {
			ce.printStackTrace();
			return new FidoResult(1002, "TLS 인증서가 올바르지 않습니다."+"("+ce.getMessage()+")"); 
		}
		try{
			KExclusiveData kexclusive = new KExclusiveData();
			Version version =  new Version();
			// Fixed as version 1.0 in the exclusive data passed to the UAF client.
			version.setMajor((short)0x01);
			version.setMinor((short)0x00);
			
			kexclusive.setVersion(version);
			
			
			// The extension is only included when setReqAuthExt was called before the server
			// response arrives.
			if (this.reqAuthExt != null) {
				kexclusive.setReqAuthExt(this.reqAuthExt);
			}

			kexclusiveData = kexclusive.toJSON();

		}
		catch(Exception ce){
			ce.printStackTrace();
			return new FidoResult(1003, "KCertificate 생성 중 오류가 발생하였습니다."+"("+ce.getMessage()+")");
		}
		
		
		// A zero ErrorCode in the returned bundle means success; any other value is passed through
		// together with its message.
		Bundle bundle = uafBridge.handleUafRequest(context, requestData, channelBinding, type, "UAF_OPERATION", kexclusiveData);
		int errorCode = bundle.getInt("ErrorCode");
		if (errorCode != 0) {
			return new FidoResult(errorCode, bundle.getString("ErrorMessage"));
		} else {
			return new FidoResult(errorCode, "성공");
		}
	}

	/**
	 *  Hashtable로 전달되는 rp context를 String으로 변환하는 메소드
	 * @param params	Hashtable로 전달되는 rp context값
	 * @return	rp context
	 */
	private static String buildRpContext(Hashtable params){
		// Keys and values must be Strings, or the casts fail. Key order follows the Hashtable's
		// enumeration, not insertion order. Values are escaped for the nested JSON string.
		int itemn = params.size();
		Enumeration enm = params.keys();
		String keys[] = new String[itemn];
		int cnt = 0;
		while(enm.hasMoreElements()) {
			keys[cnt++] = (String)enm.nextElement();
		}
		String values[] = new String[itemn];
		StringBuffer sb = new StringBuffer();
		String quto = "\\\"";

		for(int i = 0; i < itemn; i++){
			values[i] = (String)params.get(keys[i]);
			sb.append(quto + keys[i] + quto + ":" + quto + escapeRpValue(values[i]) + quto + ",");
		}
		// Drops the trailing comma. With an empty table this would fail, but case 3 always adds
		// "version" first.
		sb.delete(sb.length()-1, sb.length());
		sb.insert(0, "{\"rpContext\":\"{");
		sb.insert(sb.length(), "}\"" + "}");   
		return sb.toString();
	}

	static String escapeRpValue(String value){
		return value.replace("\\", "\\\\\\\\").replace("\"", "\\\\\\\"");
	}

	/**
	 * progress dialog를 비활성화 시키는 메소드
	 */		
	public final void disableProgress(){
		showProgress = false;
	}

	/**
	 * 사용자 등록 작업을 정상적으로 처리할때 Activity 핸들러로 부터 전달받은 Intent객체를 설정하는 메소드
	 * @param intent 	Activity 핸들러로 부터 전달받은 Intent객체
	 */
	public final void setIntent(Intent intent){
		pendingIntent = intent;
	}	

	/**
	 * 전자서명을 생성하기 위해 필요한 클라이언트 인증서 형태 속성값을 설정하는 메소드
	 * @param reqAuthExt	KFIDOInfo에서 추출한 클라이언트 인증서 형태 속성값
	 */
	public final void setReqAuthExt(byte[] reqAuthExt) {
		this.reqAuthExt = reqAuthExt;
	}
	
	/**
	 * 핸들러로 들어오는 메시지를 처리하는 메소드
	 */	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		FidoResult tmpResult = null;
		switch (msg.what) {
		case 1:
			ProgressIndicator.show(context, showProgress);
			sendEmptyMessage(3);
			break;
		case 3:
			GetUAFRequest getUAFRequest = new GetUAFRequest();
			// Writes into the caller's Hashtable, so "version" stays in params after this step.
			params.put("version", "1.0.0");
			String rpContext = buildRpContext(params);
			getUAFRequest.setOp("Reg");
			getUAFRequest.setContext(rpContext);
			String sendData = getUAFRequest.toJSON();
			// Request type 1. The reply is expected through onResultWithCertificate, which starts
			// the UAF client.
			UafHttpClient.sendRequest(serverUrl, 1, sendData, responseCallback);	
			break;
		case 4:
			ProgressIndicator.show(context, showProgress);
			
			// Case 4 runs once the Activity has passed back the client's result through setIntent;
			// without that result, it ends with error 1001.
			if(this.pendingIntent == null){
				result = new FidoResult(1001, "전달 인자값이 올바르지 않습니다.");
				this.sendEmptyMessage(6);
				return;
			}
						
			Bundle bundle = uafBridge.handleOperationResult(context, this.pendingIntent);
			int errorCode = bundle.getInt("ErrorCode");
			if (errorCode != 0) {
				tmpResult = new FidoResult(errorCode, bundle.getString("ErrorMessage"));
			} else {
				tmpResult = new FidoResult(errorCode, "SUCCESS");
				messageData = bundle.getString("MessageData");
			}
			
			result = tmpResult;
			// Cleared so a repeated message 4 cannot process the same client result twice.
			this.pendingIntent = null;
			
			if (result.getErrorCode() != 0) {
				FidoLogger.log(TAG, "Error>> Check LastError() API");
				this.sendEmptyMessage(6);
				return;
			} else {
				this.sendEmptyMessage(5);
			}
			break;
		case 5:
			// Request type 2 sends the client's MessageData, and the reply comes back through
			// onResult.
			UafHttpClient.sendRequest(endpoint, 2, messageData, responseCallback);
			break;
		case 6:
			ProgressIndicator.dismiss();
			// mTransCallback is only used here when it has been set.
			if (succeeded && Registration.mTransCallback != null) {
				Registration.mTransCallback.onRandomSeed(rseed);
				Registration.mTransCallback.onPostData(uafBridge.getPostData());
				uafBridge.getAdditionalTokens();
			}
			if(Registration.mTransCallback != null){
				Registration.mTransCallback.onResult(succeeded, result);
			}
			// context must be the Activity that hosts the flow; every path ends by finishing it.
			Activity activity = (Activity) context;
			activity.finish();
			break;
		default:
			break;
		}
	}

}
