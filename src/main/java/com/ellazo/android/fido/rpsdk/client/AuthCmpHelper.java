package com.ellazo.android.fido.rpsdk.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellazo.android.fido.uaf.protocol.kfido.KCertificateInfo;
import com.ellazo.android.fido.uaf.util.ConvertObject;

import java.util.Hashtable;

/**
 * A thin wrapper around Auth_Cmp. Each call creates a fresh processor and keeps no state except
 * the context and the seed.
 */
public final class AuthCmpHelper {

	private Context context = null;
	private String randomSeed = null;
	
	public AuthCmpHelper(Context context, String randomSeed) {
		this.context = context;
		this.randomSeed = randomSeed;
	}

	/**
	 * The context must be an Activity, because it is cast before startActivity is called.
	 */
	public final void startCmp(int callerID, String ip, int port, int type, String refNum, String perCode, byte[] KeyId)
	{
		Intent iFIDOActivity=new Intent(this.context, FidoSDKActivity.class);
		iFIDOActivity.putExtra("callerID", callerID);
		iFIDOActivity.putExtra("opCode", "Cmp");
		
		// CMP parameters travel as a serialized Hashtable in the localRetry extra. Optional
		// entries are left out rather than stored as null.
		Hashtable SopContximt = new Hashtable();
		// Hashtable rejects a null ip here. Registration checks the ip; a null KeyId is left out.
		SopContximt.put("CMP_IP", ip);
		SopContximt.put("CMP_PORT", port);
		SopContximt.put("CMP_TYPE", type);
		if(KeyId != null)
			SopContximt.put("CMP_KEYID", KeyId);
		
		// The seed, reference number and user code are added only when they are non-null, because
		// Hashtable rejects null values.
		if(this.randomSeed != null)
			SopContximt.put("CMP_RSEED", this.randomSeed);
		
		if(refNum != null)
			SopContximt.put("CMP_REFNUM", refNum);
		
		if(perCode != null)
			SopContximt.put("CMP_PERCODE", perCode);
		
		iFIDOActivity.putExtra("localRetry", ConvertObject.objectToByteArray(SopContximt));
		
		((Activity) this.context).startActivity(iFIDOActivity);
	}
	
	/*
	 * 사용설명 : CMP 서비스로부터 인증서를 발급 받은 이력이 있는지 여부 확인합니다.
	 * 매개변수 : 없음 
	 * 반환값   : 인증서가 있을 경우 true를 반환합니다.
	 * */
	public final boolean hasBioCert()
	{
		com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp authProcessor = new com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp(this.context);
		
		return authProcessor.isExistBioCert();
	}
	
	/*
	 * 사용설명 : 난수 정보를 반환합니다.
	 *          반환된 난수정보는 서명 처리시 활용됩니다. 
	 * 매개변수 : 
	 *          tobeData : 난수 생성에 사용할 값입니다.
	 *          KeyId : CMP 요청으로 생성된 KEYID 정보입니다.
	 * 반환값   : 난수 처리정보를 반환합니다.
	 * */
	public final byte[] getRandom2(String tobeData, byte[] KeyId)
	{
		com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp authProcessor = new com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp(this.context);
		
		return authProcessor.getRandom(tobeData, KeyId);
	}
	
	/*
	 * 사용설명 : 서명 데이터를 반환합니다.
	 * 매개변수 : 
	 *          서명에 필요한 두 문자열 값과 KEYID 정보입니다.
	 * 반환값   : 서명 데이터를 반환합니다.
	 * */
	public final String getSignedData2(String tobeData, String randomData, byte[] KeyId)
	{
		// Callers pass the values positionally, so the parameter names do not have to match what
		// callers supply.
		com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp authProcessor = new com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp(this.context);
		
		return authProcessor.getSignedData(tobeData, randomData, KeyId);
	}
	
	/*
	 * 사용설명 : 단말기에서 CMP 요청을 통하여 생성된 KEYID로 생체인증서 정보를 비롯한 인증서 리스트를 반환합니다.
	 * 매개변수 : 
	 *          KeyId : CMP 요청으로 생성된 KEYID 정보입니다. null일 경우 KEYID 없이 조회합니다.
	 * 반환값   : 보유하고 있는 인증서 정보를 조회하여 반환합니다.
	 * */
	public final KCertificateInfo[] getCertInfos(byte[] KeyId)
	{
		com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp authProcessor = new com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp(this.context);
		
		// A null key ID selects the lookup overload that takes no key ID.
		if(KeyId != null)
			return authProcessor.getCertInfos(KeyId);
		
		return authProcessor.getCertInfos();
	}
	
	/*
	 * 사용설명 : 단말기에서 생체인증서를 삭제합니다.
	 * 매개변수 : 없음
	 * 반환값   : 생체인증서 삭제결과
	 * */
	public final boolean deleteCert()
	{
		com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp authProcessor = new com.ellazo.android.kfido.authenticator.auth.api.Auth_Cmp(this.context);
		
		return authProcessor.excuteDelCert();
	}
}
