package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.CodeGuardManager.CodeGuardErrorData;
import com.google.gson.Gson;
import java.util.List;
import java.util.Map;

import strings.StringDecoder;

public final class PayManager {

	static Gson gson;
	boolean flagSet;
	String savedString;
	com.d.a.a.a_2 httpClient;
	
	private void postPayRequest(Context context, String valueOfCert, int pushNum, Map<String, Object> map, com.d.a.a.p resHandler) {
		com.d.a.a.aa params = new com.d.a.a.aa();
		// Every map entry is copied into the request parameters, including null values.
		for (String key : map.keySet()) {
			params.a(key, map.get(key));
		}
		
		com.d.a.a.a_2 client = getHttpClient(context);
		String deviceInfo = buildDeviceInfo(context);
		client.a().a().a(StringDecoder.decode("\u480bdKeUpU!|It(k~twpW<^|"), deviceInfo);
		// pushNum 0 sends the value as a response token; 1 sends it as certificate info with mode
		// "Y"; any other value adds neither header.
		if (pushNum == 0) {
			client.a("CODE_RESPONSE_TOKEN", valueOfCert);
		} else if (pushNum == 1) {
			client.a("X-ES-CERT-INFO", valueOfCert);
			client.a("X-ES-CERT-MODE", "Y");
		}
		client.a(CommonJNI.getWibeePayBaseURL(5002) + "/wib/jcc", params, new ByteResponseCallback2(this, resHandler));
	}
	
	public static void broadcastErrorCode(Context context, String errorCode, String errorMsg) {
		// Any null argument makes this a no-op, so callers get no signal that nothing was sent.
		if (context == null || errorCode == null || errorMsg == null) {
			return;
		}
		
		// Errors are broadcast only while the app is in the foreground; otherwise they are dropped
		// silently.
		if (!DontalkService.isAppInForeground(context)) {
			return;
		}
		
		Intent i = new Intent();
		i.setAction(DontalkService.codeguardErrorAction);
		i.putExtra(StringDecoder.decode("\u3b48ik{gNJ1Q}NyTt7Q"), errorCode);
		i.putExtra("error_msg", errorMsg);
		
		context.sendBroadcast(i);
	}
	
	public static void broadcastErrorList(Context context, List<CodeGuardErrorData> data) {
		// Null or empty lists send nothing, which also keeps get(0) below from failing.
		if (context == null || data == null || data.size() == 0) {
			return;
		}
		
		if (!DontalkService.isAppInForeground(context)) {
			return;
		}
		
		// Only the first entry of the list is broadcast; later entries are ignored.
		String errorCode = data.get(0)._error_cd;
		String errorMsg = data.get(0)._error_msg;
		
		Intent i = new Intent();
		i.setAction(DontalkService.codeguardErrorAction);
		i.putExtra(StringDecoder.decode("\u3138%r=yalUull2ihL%7"), errorCode);
		i.putExtra(StringDecoder.decode("\u3924U(hE2[b2$D,:5P"), errorMsg);
		
		context.sendBroadcast(i);
	}
	
	private void requestPayUrl(Context context, Map<String, Object> map, final int payType, com.d.a.a.p resHandler) {
		if (!Global.isNetworkAvailable(context)) {
			final Context c = context;
			final com.d.a.a.p h = resHandler;
			// Without a network the handler is never contacted over HTTP; the failure is posted to
			// the current thread's looper so it reaches resHandler later, not during this call.
			new Handler().post(new NetworkErrorRunnable(this, c, h));
			return;
		}
		
		com.d.a.a.aa params = new com.d.a.a.aa();
		for (String key : map.keySet()) {
			params.a(key, map.get(key));
		}
		
		com.d.a.a.a_2 client = getHttpClient(context);
		
		String deviceInfo = buildDeviceInfo(context);
		client.a().a().a(StringDecoder.decode("\u5900eA9UsMmbm4u.8,Xl,O0"), deviceInfo);
		
		// Builds a URL whose result is not used
		new StringBuilder().append(CommonJNI.getWibeePayBaseURL(5002))
				.append(StringDecoder.decode("\u5005,LH8I+srR2)l"));
		client.a(CommonJNI.getWibeePayBaseURL(5002) + StringDecoder.decode("\u5949DrcB*A,]<S:"), params, new ByteResponseCallback1(this, resHandler, payType));
	}
}
