package com.ellazo.android.fido.rpsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellazo.android.fido.rpsdk.client.Authentication;
import com.ellazo.android.fido.rpsdk.client.FidoResult;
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
 * Same message chain as registration, using op "Auth", plus message 7 for check-user mode, which
 * finishes right after the UAF client call without the second server round trip.
 */
public class AuthenticationHandler extends Handler {
	final String TAG = AuthenticationHandler.class.getSimpleName();
	Context context										 				= null;																// 응용프로그램의 컨텍스트
	private Hashtable params																		 	= null;																// 서비스 업체에서 보내준 간편인증 수행 args
	private String serverUrl																	 				= null;																// 서비스 서버의 서브URL
	private String endpoint																 					= null;																// 간편인증 endpoint
	FidoResultHandler uafBridge 													= null;																// UAF API 전달 핸들러
	String messageData																		  = null;																// 전달할 메시지값
	private Intent pendingIntent															 				  = null;																// UAFClient가 반환한 Intent
	private byte [] reqAuthExt															   				  = null;																// 인증서 속성
	/**
	 * Despite its name, this holds whether authentication succeeded. It is passed to onComplete.
	 */
	boolean showProgressFlag																		   		= false;															// 후처리 여부
	FidoResult result																	  	  	  = null;															// 결과정보 인스턴스
	private boolean showProgress															   			= true;																// progress icon 출력여부 (기본적으로 출력)
	/**
	 * When set, the UAF client is told to skip its operation, and the callback ends the flow
	 * through message 7.
	 */
	boolean userCheck																		  					= false;															// 인증 스킵 여부 (기본 false)
	String rseed																			 			= null;																// 응답헤더 rseed 값
	private ResponseCallback callback									  	  = new AuthenticationCallback(this);   		// ResponseCallback 구현체 객체

/**
* 간편인증 handler 생성자
 * @param context	애플리케이션의 Context
 * @param params	서비스 서버(RP)에서 수신 받은 간편인증 수행을 위한 입력값
 * @param serverUrl	서비스 서버(RP)의 서브URL
 * @param endpoint	서비스 서버(RP)에서 수행하려는 간편인증 기능명의 endpoint
 * @param conTimeout	단말에서 서버로의 connection 설정 timeout
 * @param readTimeout	응답받은 데이터를 읽을 때의 timeout
**/
	public AuthenticationHandler(Context context, Hashtable params, String serverUrl, String endpoint, int conTimeout, int readTimeout){
		// 생성자에서 멤버를 초기화한다
		this.context = context;
		this.serverUrl = serverUrl;
		this.endpoint = endpoint;
		this.params = params;
		uafBridge = new FidoResultHandler();
		// Static timeouts are shared by all handlers, so the most recent constructor wins.
		UafHttpClient.setTimeouts(conTimeout, readTimeout);
	}
	
	/**
	 * UAF 요청을 생성하고 처리하는 함수
	 * @param cert	TLS 서버 인증서
	 * @param requestData	UAF Request 메시지 내용
	 * @param type	UAF Request 타입
	 * @return	처리결과
	 */
	final FidoResult sendUafOperation(X509Certificate cert, String requestData, int type){
		// Starts as an empty string so it always holds a value; any failure to build it returns
		// before it is used.
		String channelBinding = "";
		String kexclusiveData = null;
		
		if(cert==null) {
			return new FidoResult(1001, "TLS 인증서가 올바르지 않습니다."); 
		}
		// TLS 서버 인증서로 부터 ChannelBinding JSON을 생성하는 부분
		ChannelBinding cb = new ChannelBinding();
		try {
			cb.setTLSServerCertificate(cert.getEncoded());
			channelBinding = cb.toJSON();
		} catch(Exception ce) {
			ce.printStackTrace();
			return new FidoResult(1002, "TLS 인증서가 올바르지 않습니다."+"("+ce.getMessage()+")"); 
		}
		// Unlike registration, a failure here is only logged. kexclusiveData then stays null, and
		// the launcher omits that extra.
		try{
			// KExclusive data JSON을 생성하는 부분
			KExclusiveData kexclusive = new KExclusiveData();
			
			Version version =  new Version();
			version.setMajor((short)0x01);
			version.setMinor((short)0x00);
			
			kexclusive.setVersion(version);
			
			if (this.reqAuthExt != null) {
				kexclusive.setReqAuthExt(this.reqAuthExt);
			}

			kexclusiveData = kexclusive.toJSON();
		} catch(Exception ce) {
			ce.printStackTrace();
		}
		
		// 설정한 정보로 UAFClient를 돌린다
		uafBridge.setSkipOperation(userCheck);
		Bundle bundle = uafBridge.handleUafRequest(context, requestData, channelBinding, type, "UAF_OPERATION", kexclusiveData);
		
		int errorCode = bundle.getInt("ErrorCode");
		if (errorCode != 0) {
			return new FidoResult(errorCode, bundle.getString("ErrorMessage"));
		} else {
			return new FidoResult(errorCode, "성공");
		}
	}

	/**
	 * standard Hashtable에 담긴 RP Context를 String 타입으로 변환하는 함수
	 * @param params	파라미터 Hashtable
	 * @return	변경된 RP Context String
	 */
	private static String buildRpContext(Hashtable params){
		
		// Keys and values must be Strings. Order follows the Hashtable's enumeration, and values
		// are escaped for the nested JSON string. Example: {version=1.0.0} gives
		// {"rpContext":"{\"version\":\"1.0.0\"}"}.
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
			sb.append(quto + keys[i] + quto + ":" + quto + RegistrationHandler.escapeRpValue(values[i]) + quto + ",");
		}
		
		// Removes the last comma. This relies on params being non-empty, which case 3 ensures by
		// adding "version".
		sb.delete(sb.length()-1, sb.length());
		sb.insert(0, "{\"rpContext\":\"{");
		
		sb.insert(sb.length(), "}\"" + "}");
		
		return sb.toString();
	}

	/**
	 * progress icon을 disabling하는 경우 설정하는 함수
	 */
	public final void disableProgress(){
		showProgress = false;
	}
	
	/**
	 * linkActivity로부터 수신한 intent 데이터를 설정하는 함수
	 * @param intent	linkActivity에서 수신한 데이터
	 */
	public final void setIntent(Intent intent){
		pendingIntent = intent;
	}
	
	/**
	 * 사용자 확인(Check User) 모드를 설정하는 함수
	 */
	public final void markUserCheck(){
		userCheck  = true;
	}
	
	/**
	 * 앱 인증서의 속성 값을 설정하는 함수
	 * @param tmp	앱 인증서 속성값
	 */
	public final void setReqAuthExt(byte[] tmp) {
		this.reqAuthExt = tmp;
	}

	/**
	 * 핸들러 내부로 유입되는 메시지를 처리하는 함수
	 * @param msg	핸들러로 유입되는 메시지
	 */
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		FidoResult tmpResult = null;
		
		switch (msg.what) {
		case 1:
			ProgressIndicator.show(context, showProgress);		// progress 창을 띄운다
			sendEmptyMessage(3);							// 다음 핸들러 호출 (3번 핸들러 : 인증 준비 핸들러)
			break;
		case 3:
			// UAF Request 메시지 생성 부분
			GetUAFRequest getUAFRequest = new GetUAFRequest();
			
			// Changes the caller's table as well.
			params.put("version", "1.0.0");
			String rpContext = buildRpContext(params);
			getUAFRequest.setOp("Auth");
			getUAFRequest.setContext(rpContext);
			String sendData = getUAFRequest.toJSON();
			
			// 간편인증 첫번째 통신 호출
			UafHttpClient.sendRequest(serverUrl, 1, sendData, callback);		
			break;
		case 4:
			ProgressIndicator.show(context, showProgress);
			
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
			// Cleared so the same result intent is not handled twice.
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
			UafHttpClient.sendRequest(endpoint, 2, messageData, callback);
			break;
		case 6:
			ProgressIndicator.dismiss();
			// mTransCallback is only used here when it has been set.
			if (showProgressFlag && Authentication.mTransCallback != null) {
				Authentication.mTransCallback.onRandomSeed(rseed);
				Authentication.mTransCallback.onPostData(uafBridge.getPostData());
				uafBridge.getAdditionalTokens();
			}
			if(Authentication.mTransCallback != null){
				Authentication.mTransCallback.onResult(showProgressFlag, result);
			}
			Activity activity = (Activity) context;
			activity.finish();
			break;
		case 7:
			ProgressIndicator.dismiss();
			
		
			// Check-user path: it reports the client outcome when mTransCallback is set and skips
			// setRSeed and setPostData.
			if (Authentication.mTransCallback != null)
				Authentication.mTransCallback.onResult(showProgressFlag, result);
			Activity act = (Activity)context;
			act.finish();
			break;
		default:
			break;
		}
	}

}
