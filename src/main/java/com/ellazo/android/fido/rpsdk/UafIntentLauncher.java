package com.ellazo.android.fido.rpsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ellazo.android.fido.rpsdk.util.FidoLogger;

import java.io.Serializable;

/**
 * UAFClient Activity를 호출하기 위한 Intent를 생성하고 실행하는 클래스
 */

public final class UafIntentLauncher {
	private Intent intent = null;
	private Context context = null;
	/**
	 * Static, so it holds the package of the most recent launch across all instances.
	 */
	private static String currentPackage;
	
	/**
	 * UAFClient 호출을 위한 Intent Launcher 생성자
	 * @param context	Intent를 생산해 낼 대상 Context
	 */
	public UafIntentLauncher(Context context) {
		this.context = context;
	}
	
	/**
	 * currentPackage를 리턴해주는 함수
	 * @return	UAFClient를 호출한 패키지명
	 */
	protected static String getCurrentPackage()
	{
		return currentPackage;
	}
	
	/**
	 * UAFClient Activity를 실행하는 함수
	 * @param intentType	Intent 속성값
	 * @param message	KFIDO 입력값
	 * @param channelBinding	채널바인딩 값
	 * @param requestCode	작업 구분 코드
	 * @param kexclusiveData	인증서 속성값
	 * @throws UafException
	 */
	protected final void launchUaf(String intentType, String message, String channelBinding, int requestCode, String kexclusiveData) throws UafException {
		Intent intent = new Intent();
		String packageName = context.getPackageName();
		
		currentPackage = context.getPackageName();
		// The Activity is looked up in the caller's package, so the host app must declare it.
		String activityName = "com.ellazo.android.kfido.client.process.UAFClient";
		
		FidoLogger.log(getClass().getSimpleName(), "Package : " + packageName + "/ ActivityName : " + activityName);
		ComponentName comp = new ComponentName(packageName, activityName);
		currentPackage = packageName;
		
		intent.setComponent(comp);
		intent.putExtra("UAFIntentType", intentType);
	
		// Each intent type requires message. UAF_OPERATION also requires channelBinding, while
		// kexclusiveData is optional. Unknown types are launched with only UAFIntentType set.
		if (intentType.equals("CHECK_POLICY")) {
			if (message == null) {
				throw new UafException("message is requried attribute");
			}
			intent.putExtra("message", message);
			
		}else if (intentType.equals("UAF_OPERATION")) {
			if (message == null) {
				throw new UafException("message is requried attribute");
			}
			FidoLogger.log(this.getClass().getSimpleName(), "[Intent Type]msg : " + message);
			intent.putExtra("message", message);	

			if (channelBinding == null) {
				throw new UafException("channelbinding is requried attribute");
			}
			FidoLogger.log(getClass().getSimpleName(), "[Intent Type]cha : " + channelBinding);
			intent.putExtra("channelBindings", channelBinding);
			
			if (kexclusiveData != null) {
				FidoLogger.log(getClass().getSimpleName(), "[Intent Type]ExclusiveData : " + kexclusiveData);
				intent.putExtra("kexclusiveData", kexclusiveData);
			}
		} else if (intentType.equals("UAF_OPERATION_COMPLETION_STATUS")) {
			if (message == null) {
				throw new UafException("message is requried attribute");
			}
			FidoLogger.log(getClass().getSimpleName(), "msg : " + message);
			intent.putExtra("message", message);
			// Puts an explicit null extra under responseCode.
			intent.putExtra("responseCode", (Serializable)null);
		}
		this.intent = intent;
		// context must be an Activity, or the cast fails; results come back through its
		// onActivityResult under requestCode.
		Activity activity = (Activity) context;
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 호출한 Intent 객체를 반환하는 함수
	 * @return	호출한 Intent객체
	 */
	protected final Intent getIntent() {
		return this.intent;
	}
	
}
