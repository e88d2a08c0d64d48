package com.ellazo.android.fido.rpsdk.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellazo.android.fido.rpsdk.callback.FIDOCallbackResult;
import com.ellazo.android.fido.rpsdk.util.TransactionCallback;
import com.ellazo.android.fido.uaf.protocol.kfido.KCertificateInfo;
import com.ellazo.android.fido.uaf.util.ConvertObject;
import com.ellazo.android.kfido.authenticator.common.auth.crypto.SecurityStore;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Client-side entry point for registration and CMP certificate requests. Every outcome reaches the
 * caller through callback.onFIDOResult: 177 for registration and 209 for CMP.
 */
public class Registration {
	
	private Context context = null;
	FIDOCallbackResult callback = null;
	String postData = null;
	
	private String reqUrl = null;
	private String resUrl = null;
	private int conTimeout = 30000;
	private int readTimeout = 30000;

	private boolean waitDialogDisabled = false;
	private AuthInstallPolicy installPolicy = null;
	private BlackDeviceChecker blackDeviceChecker = null;
	
	private String refNum = null;
	private String perCode = null;
	private AuthCmpHelper certHelper = null;
	
	/**
	 * Set by RegistrationCallback.onRandomSeed. CMP issuance, getRandomData and signing stay
	 * unavailable until it is set.
	 */
	String randomSeed = null;
	/**
	 * A copy of the shared CMP buffer, taken when registration finishes. The shared buffer itself
	 * is zeroed at that point, so this copy is the only one left.
	 */
	byte[] cmpInfo = null;
	
	// 진행 중인 요청의 결과를 전달받는 콜백
	public static TransactionCallback mTransCallback = null;
	
	public Registration(Context context, FIDOCallbackResult callback, String requestUrl, String resultUrl)
	{
		this.context = context;
		this.callback = callback;
		this.reqUrl = requestUrl;
		this.resUrl = resultUrl;
		
		this.installPolicy = AuthInstallPolicy.getInstance(context);
	}
	
	/*
	 * 사용설명 : disUseWaitDialog 기능을 사용하도록 설정하며 registration 호출 전 설정하시기 바랍니다.
	 *        디폴트는 비활성화 입니다.
	 * 매개변수 : 없음
	 * 반환값   : 없음
	 */
	public void disUseWaitDialog()
	{
		this.waitDialogDisabled = true;
	}

	/*
	 * 사용설명 : 보유하고 있는 인증서 정보를 반환합니다.
	 * 매개변수 : 없음
	 * 반환값   : KCertificateInfo 인증서정보 배열을 반환합니다.
	 */
	public KCertificateInfo[] getCertificate()
	{
		// When cmpInfo is still null, the lookup runs without a key ID, which is the case before
		// any registration has finished.
		this.certHelper = new AuthCmpHelper(context, null);
		return this.certHelper.getCertInfos(cmpInfo);
	}
	
	/*
	 * 사용설명 : 지문변경여부 상태값을 반환합니다.
	 *        여기에서 지문이 아닌 spkId 값 입니다.
	 * 매개변수 : 
	 *        KeyID  : KeyID가 없는 경우 패키지명을 통하여 등록처리 합니다.
	 * 반환값   : int 형으로 상태값을 반환합니다.
	 *         3010 : 기기변경시 , 지원되지 않는 단말기 입니다.
	 *         3011 : 기기변경시 , 등록되어지지 않은 상태 입니다.
	 *         3012 : 기기변경시 , 지문이 변경된 상태 입니다.
	 *         3013 : 기기변경시 , 정상상태 임니다.
	 */
	public int getFingerState(String KeyId)
	{
		int state = 0;
		
		// A null key ID falls back to the package name. It stays null only when the context is
		// also null.
		if(KeyId == null)
		{
			if(this.context != null)
				KeyId = this.context.getPackageName();
		}
		
		SecurityStore security = new SecurityStore(this.context);
		state = security.isChangedState(KeyId);
		
		// Maps the SecurityStore states to 3010 through 3013. Any other state value is returned
		// unchanged.
		if(state == SecurityStore.STATE_NOT_SUPPORT_DEVICE)
			return 3010;
		else if(state == SecurityStore.STATE_NOT_REGI_STATE)
			return 3011;
		else if(state == SecurityStore.STATE_CHANGED)
			return 3012;
		else if(state == SecurityStore.STATE_NORMAL)
			return 3013;
		
		return state;
	}
	
	/*
	 * 사용설명 : 단말기 로컬 검증 상태값을 반환합니다.
	 * 매개변수 : 없음 
	 * 반환값   : int 형으로 결과정보를 반환합니다.
	 *      3005 : FIDO를 이용할 수 없는 단말기입니다.
	 * */
	public int getLocalVerifyState()
	{
		if(isAvailableFIDO() == false) // FIDO 이용불가 단말.
			return 3005;
		
		return CommonFunc.getVerifyState(this.context);
	}
	
	/*
	 * 사용설명 : 단말기 서버 결과 검증 요청데이터 반환합니다.
	 * 매개변수 : 없음
	 * 반환값   : 단말기 서버 서명 검증 요청데이터를 반환합니다.
	 * */
	public String getPostData()
	{
		return this.postData;
	}
	
	/*
	 * 사용설명 : 난수 정보를 반환합니다.
	 *          반환된 난수정보는 서명 처리시 활용됩니다. 
	 * 매개변수 : 없음
	 * 반환값   : 난수 처리정보를 반환합니다. RandomSEED 또는 CMP 정보가 없으면 null을 반환합니다.
	 * */
	public byte[] getRandomData()
	{
		// Both the seed and the CMP info must be present, so this returns null until a
		// registration has delivered both.
		if((this.randomSeed != null) && (this.cmpInfo != null))
		{
			this.certHelper = new AuthCmpHelper(this.context, null);
			return this.certHelper.getRandom2(this.randomSeed, this.cmpInfo);
		}
		
		return null;
	}
	
	/*
	 * 사용설명 : 처리대상 원문에 대한 서명 데이터를 반환합니다.
	 * 매개변수 : 
	 *          tobeData : 처리대상 원문입니다.
	 * 반환값   : 서명 데이터를 반환합니다. RandomSEED가 없으면 오류 문자열을 반환합니다.
	 * */
	public String getSignedDataWithTobeData(String tobeData)
	{
		if((this.randomSeed != null) && (this.cmpInfo != null))
		{
			this.certHelper = new AuthCmpHelper(this.context, null);
			// The argument order is seed, then tobeData, then cmpInfo, which matches the helper's
			// (tobeData, randomData, KeyId) positions.
			return this.certHelper.getSignedData2(this.randomSeed, tobeData, this.cmpInfo);
		}
		
		// A failure here is reported as an error string rather than null, so callers must check
		// the text.
		return "ERROR: RandomSEED값이 없습니다.확인해주세요.";
	}
	
	/*
	 * 사용설명 : 단말기가 FIDO를 이용할 수 있는지 여부를 체크합니다. (local 검증)
	 * 매개변수 : 없음 
	 * 반환값   : 성공은 true,실패는 false를 반환합니다.
	 *          false일 경우 FIDO 등록, 인증 이용할 수 없다.
	 * */
	public boolean isAvailableFIDO()
	{
		try
		{
			// FIDO 이용 제외 단말기 여부 체크
			if(this.blackDeviceChecker != null )
			{
				 if(this.blackDeviceChecker.matchesBlackDevice())
					// FIDO를 이용할 수 없는 단말기입니다.
					return false;
			}
				
			// 지원하는 API 레벨 여부 체크.
			boolean check = CommonFunc.isSupportedOsVersion(1001);
	
			// GMS 서비스 검증 성공해야한다.
			if(check)
			{
				try
				{
					// 3005 is the same code getLocalVerifyState reports for an unusable device.
					if(CommonFunc.getVerifyState(this.context) == 3005)
						check = false;
				}
				catch(Exception ex)
				{
					// 검증 중 예외가 발생하면 앞선 체크 결과를 유지한다.
				}
			}
			
			return check;
		}
		catch(Exception ex)
		{
			// Any unexpected failure during the checks counts as "FIDO not available".
			return false;
		}
	}
	
	/*
	 * 사용설명 : CMP 서비스로부터 인증서를 발급 받은 이력이 있는지 여부 확인합니다.
	 * 매개변수 : 없음 
	 * 반환값   : 인증서가 있을 경우 true를 반환합니다.
	 * */
	public boolean isExistCert()
	{
		this.certHelper = new AuthCmpHelper(this.context, null);
		return this.certHelper.hasBioCert();
	}
	
	/*
	 * 사용설명 : 단말기에서 CMP 요청을 웹서버와 통신하여 처리합니다.
	 * 매개변수 : 
	 *          ip : Cmp 서버 접속정보입니다.
	 *          port : Cmp 서버 접속포트입니다.
	 *          type : 42: BIO_GEN(생체인증서 최초 발급), 43: BIO_RENEW(생체인증서 갱신)
	 *          50: BIO_DELCRT(생체인증서 폐기), 51: DEDU_DELCRT(Deduct 인증서 삭제)
	 *          50, 51은 등록에서 지원하지 않습니다.
	 * 반환값   : 없음. 결과는 callback 함수(209)로 전달됩니다.
	 * */
	public void onCMPProcessWithIP(String ip, int port, int type)
	{
		// The checks run in order: seed, then address, then type. Only the first failure is
		// reported, always under operation 209.
		if(this.randomSeed == null)
		{
			FidoResult fres = new FidoResult(7103, "RandomSEED값이 없습니다.확인해주세요.");
			this.callback.onFIDOResult(209, false, fres);
			return;
		}
		
		// Port 0 passes this check. Only negative ports and a null IP are rejected.
		if((ip == null) || (port < 0))
		{
			FidoResult fres = new FidoResult(7101, "CMP IP와 PORT를 확인해주세요.");
			this.callback.onFIDOResult(209, false, fres);
			return;
		}
		
		// 42: BIO_GEN, 43: BIO_RENEW, 50: BIO_DELCRT, 51: DEDU_DELCRT
		if((type == 50) || (type == 51))
		{
			FidoResult fres = new FidoResult(7107, "등록에서 지원하지 않는 CMP타입 입니다.");
			this.callback.onFIDOResult(209, false, fres);
			return;
		}
		
		// The callback must be installed before the activity starts, or an early result would go
		// to the previous operation's handler.
		mTransCallback = new RegistrationCmpCallback(this);
		
		this.certHelper = new AuthCmpHelper(this.context, this.randomSeed);
		// Caller ID 0 is passed. The CMP info from registration is sent as the key ID.
		this.certHelper.startCmp(0, ip, port, type, this.refNum, this.perCode, this.cmpInfo);
	}
	
	/*
	 * 사용설명 : 단말기 CMP 생체인증서 발금 시 사용자 정보를 입력합니다.
	 * 매개변수 : 
	 *          ereftNumber : CMP 요청에 전달할 참조번호입니다.
	 *          userCode : CMP 요청에 전달할 사용자 코드입니다.
	 * 반환값   : 없음
	 * */
	public void setCMPWithRefNum(String ereftNumber, String userCode)
	{
		this.refNum = ereftNumber;
		this.perCode = userCode;
	}
	
	/*
	 * 사용설명 : FIDO 미이용 단말기 블랙리스트 정보 설정.
	 * 매개변수 : 
	 *          deviceList : 이용하지 못하는 단말기 model정보 입니다.
	 * 반환값   : 없음
	 * */
	public void setFIDOBlackDeviceList(ArrayList deviceList)
	{
		// Each call replaces the previous checker. The list is stored by reference, not copied.
		this.blackDeviceChecker = new BlackDeviceChecker();
		this.blackDeviceChecker.setBlackDevices(deviceList);
	}
	
	/*
	 * 사용설명 : 생체인식을 적용할 키아이디값을 설정합니다
	 * 매개변수 : 
	 *          keyID : 키아이디 값
	 * 반환값   : 없음
	 * */
	public void setFingerAlias(String keyID)
	{
		com.ellazo.android.kfido.authenticator.asm.api.ASMProcessorActivity.setKEYID(keyID);
	}
	
	/*
	 * 사용설명 : 인증장치 설치 정책을 초기화합니다.
	 * 매개변수 : 
	 *          policy : 사용되지 않습니다.
	 * 반환값   : 없음
	 * */
	public void setInstallAuthenticatorByPolicy(int ...policy)
	{
		// The policy arguments are ignored. This only resets the shared install policy.
		AuthInstallPolicy.reset();
	}
	
	/*
	 * 사용설명 : Fido Server로 전송할 네트워크 timeout 시간을 설정합니다. 
	 * 매개변수 :
	 *          ConnectionTimeout : 연결(Connection) timeout 시간 (단위 : ms)
	 *          ReadTimeout : 읽기(read) timeout 시간 (단위 : ms)
	 * 반환값   : 없음
	 * */
	public void setNetworkTimeout(int ConnectionTimeout, int ReadTimeout)
	{
		this.conTimeout = ConnectionTimeout;
		this.readTimeout = ReadTimeout;
	}
	
	/*
	 * 사용설명 : fido 등록 서비스를 시작합니다. 
	 *          FIDO를 이용할 수 없는 단말기이면 1007 오류를 callback 함수로 전달합니다.
	 *          결과는 callback 함수로 전달됩니다. 
	 *          인자 : 구분값_OperCode = 177
	 * 매개변수 : 
	 *          contextProp : 등록 요청에 함께 전달할 정보입니다.
	 * 반환값   : 없음 
	 * */
	public void startRegistration(Hashtable contextProp)
	{
		// An unusable device is reported as error 1007 through the callback, and no activity is
		// started.
		if(this.isAvailableFIDO() == false)
		{
			FidoResult fres = new FidoResult(1007, "FIDO를 사용 할 수 없는 단말기 입니다.");
			this.callback.onFIDOResult(177, false, fres);
			return;
		}
		
		mTransCallback = new RegistrationCallback(this);
		
		Intent iFIDOActivity = new Intent(this.context, FidoSDKActivity.class);
		iFIDOActivity.putExtra("fidoType", 1001);
		iFIDOActivity.putExtra("opCode", "Reg");
		iFIDOActivity.putExtra("contextKey", contextProp);
		iFIDOActivity.putExtra("conTimeOut", this.conTimeout);
		iFIDOActivity.putExtra("readTimeOut", this.readTimeout);
		iFIDOActivity.putExtra("reqURL", this.reqUrl);
		iFIDOActivity.putExtra("resURL", this.resUrl);
		
		// The useDialog extra is added only when the dialog is disabled. When it is absent, the
		// activity's default applies.
		if(this.waitDialogDisabled)
			iFIDOActivity.putExtra("useDialog", this.waitDialogDisabled);
		// An empty serialized table is passed, so a plain registration carries no CMP parameters.
		iFIDOActivity.putExtra("localRetry", ConvertObject.objectToByteArray(new Hashtable()));
		
		((Activity)this.context).startActivity(iFIDOActivity);
	}
}
