package com.cyritro.pot.smart.common.beacon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.cyritro.pot.smart.common.toast.ToastUtil;

import java.util.HashMap;

public class BeaconManager {

  private volatile static BeaconManager instance;
  
  private BeaconManager() { 
  	super(); 
  }
  
  /**
   * 싱글톤 인스턴스를 반환한다.
   * 
   * @Method Name : getInstance
   * @return
   * @Return : 
   */
  public static BeaconManager getInstance() {
    // Double-checked locking; the volatile field keeps other threads from seeing a half-built
    // instance.
    if (instance == null) {
      synchronized (BeaconManager.class) {
        if (instance == null) {
          instance = new BeaconManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * 비콘 관련 요구 사항 체크
   * - FEATURE_BLUETOOTH_LE => 블루투스 LE 여부
   * - STRICT_MODE
   * - 블루투스 동작
   * 
   * @Method Name : checkBeaconRequirements
   * @param context
   * @throws BeaconException 
   * @Return : 
   */
  public static void checkBeaconRequirements(Context context) throws BeaconException {
  	// Devices without Bluetooth LE are rejected first, with E0031.
  	if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
    	throw new BeaconException(BeaconErrorType.BEACON_ERROR_TYPE_E0031);
    }
    
    // Allows everything on the calling thread, which presumably lets the SDK do blocking work on
    // the main thread.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }
    
    com.kt.beacon.event.BeaconUtil.getInstance();
    // A false result here is reported as Bluetooth being off (E0051).
    if (!com.kt.beacon.event.BeaconUtil.isBluetoothReady(context)) {
      throw new BeaconException(BeaconErrorType.BEACON_ERROR_TYPE_E0051);
    }
  }
  
  /**
   * 환경 설정 초기화.
   * 
   * @Method Name : resetBeaconSetting
   * @param context
   * @Return : 
   */
  public static void resetBeaconSetting(Context context) {
  	PreferenceStore.removeBeaconSetting(context);
  }
  
  /**
   * 환경 설정 값 읽기.
   * 
   * @Method Name : isBeaconSettingOn
   * @param context
   * @return
   * @Return : 
   */
  public static boolean isBeaconSettingOn(Context context)  {
  	return PreferenceStore.isBeaconEnabled(context);
  }
  
  /**
   * 환경 설정 값 저장.
   * 
   * @Method Name : setBeaconSetting
   * @param checked
   * @Return : 
   */
  public static void setBeaconSetting(Context context, boolean checked) {
  	PreferenceStore.setBeaconEnabled(context, checked);
  }
 
  /**
   * 알림 설정 값 읽기.
   * 
   * @Method Name : isBeaconNotificationOn
   * @param context
   * @return
   * @Return : 
   */
  public static boolean isBeaconNotificationOn(Context context)  {
  	return PreferenceStore.isBeaconEnabled(context);
  }
  
  
  
  
  /**
   * 동의 여부(Y/N)를 비콘 SDK 에 저장한다.
   * 
   * @Method Name : setBeaconEventReception
   * @param context
   * @param agree
   * @Return : 
   */
  public static void setBeaconEventReception(Context context, boolean agree) {
  	com.kt.beacon.settings.SettingsCommands.setLocationAgreement(context, agree ? "Y" : "N");
  }
  
  /**
   * 위치기반 사업자 약관 동의.
   * 
   * @Method Name : isBeaconLocationAgreed
   * @param context
   * @return
   * @Return : 
   */
  public static boolean isBeaconLocationAgreed(Context context) {
  	// Only an exact "Y" counts as agreed; null or any other value is false.
  	return "Y".equals(com.kt.beacon.prefs.PrefsStore.getPositAgree(context)) ? true : false;
  }
  
  
  public static void setBeaconLocationAgreement(Context context, boolean agree) {
  	com.kt.beacon.settings.SettingsCommands.setInfoAgreement(context, agree ? "Y" : "N");
  }
  
  /**
   * 위치기반 사업자 약관 - 개인정보 수집 및 이용에 관한 항목 동의.
   * 
   * @Method Name : isBeaconEventNoticeAgreed
   * @param context
   * @return
   * @Return : 
   */
  public static boolean isBeaconEventNoticeAgreed(Context context) {
  	return "Y".equals(com.kt.beacon.prefs.PrefsStore.getInfoAgree(context)) ? true : false;
  } 
  
  /**
   * 비콘 이벤트 수신 상태 확인 API 호출.
   * 
   * @Method Name : isBeaconEventReceptionOn
   * @param context
   * @return
   * @Return : 
   */
  private static boolean isBeaconEventReceptionOn(Context context) {
  	HashMap<String, String> param = new HashMap<String, String>();
    HashMap<String, Object> resData = new HashMap<String, Object>();
    
    // The param map is replaced by the response map, so the key is read from the response.
    param = requestBeaconServer(context, "getBeaconEventReception", param);
    String receptionYN = (String)param.get("beaconEventReception");
    // The server reports reception as "1"; anything else, including a missing value, is off.
    return "1".equals(receptionYN) ? true : false;
  }
  
  /**
   * 비콘 통신 전문 결과 코드 반환.
   * 
   * @Method Name : getReturnCode
   * @param responseParams
   * @return
   * @Return : 
   */
  private static String getReturnCode(HashMap<String, String> responseParams) {
  	// May return null; BeaconException then falls back to E0099.
  	String returnCode = responseParams.get("returnCode"); 
  	return returnCode;
  }
  
  /**
   * 성공여부 파악.
   * 
   * @Method Name : isSuccessResponse
   * @param responseParams
   * @return
   * @Return : 
   */
  private static boolean isSuccessResponse(HashMap<String, String> responseParams) {
  	String returnCode = responseParams.get("returnCode"); 
  	// Only "1" counts as success, so a missing code is a failure.
  	return "1".equals(returnCode) ? true : false;
  }
  
  /**
   * 비콘 SDK 를 통해 command 를 요청하고 응답 값을 담은 맵을 반환한다.
   * 
   * @Method Name : requestBeaconServer
   * @param context
   * @param command
   * @param param
   * @return
   * @Return : 
   */
  private static HashMap<String, String> requestBeaconServer(Context context, String command, HashMap<String, String> param) {
  	HashMap<String, String> resData = new HashMap<String, String>();
  	// resData is filled by the SDK call as an out-parameter and is returned to the caller.
  	com.kt.beacon.settings.SettingsCommands.runCommand(context, command, Global.getVersionName(context), param, resData);
  	return resData;
  }
  
  /**
   * 비콘 이벤트 수신과 이벤트 알림 타입을 설정한 뒤, 모니터링 서비스가 동작 중이 아니면
   * 가동 조건을 확인하여 가동한다.<br>
   * 제휴사 인증, 약관 동의, 수신 동의가 되지 않은 경우 해당 에러로 예외를 던진다.<br>
   * 
   * @Method Name : enableBeaconService
   * @param context
   * @throws BeaconException 
   * @Return : 
   */
  public static void enableBeaconService(Context context) throws BeaconException {
  	// set beacon event reception ok
  	HashMap<String, String> param1 = new HashMap<String, String>();
    HashMap<String, Object> resData1 = new HashMap<String, Object>();
    param1.put("beaconEventReception", "1");
    // Reception is switched on first; the check at the end then relies on it being on.
    HashMap<String, String> responseParams = requestBeaconServer(context, "setBeaconEventReception", param1);
    if(!isSuccessResponse(responseParams)) {
    	throw new BeaconException(getReturnCode(responseParams));
    }
    
    // set event notice type
    HashMap<String, String> param2 = new HashMap<String, String>();
    HashMap<String, Object> resData2 = new HashMap<String, Object>();
    // Notice type "3" is passed to the SDK unchanged.
    param2.put("eventNoticeType", "3");
    responseParams = requestBeaconServer(context, "setEventNoticeType", param2);
    if(!isSuccessResponse(responseParams)) {
    	throw new BeaconException(getReturnCode(responseParams));
    }
    
    // 모니터링 가동
    if(!com.kt.beacon.BeaconManager.isServiceRunning()) {
      /*
       * 제휴사 인증이 되지 않으면 실패 한다.
       * 수신동의가 되지 않으면 실패 한다.
       * 약관동의가 되지 않으면 실패 한다.
       */
      if (!com.kt.beacon.prefs.PrefsStore.hasValidToken(context) || !isBeaconEventReceptionOn(context)
          || !com.kt.beacon.prefs.PrefsStore.hasAgreed(context)) {
      	// 가동 조건을 만족하지 않는 상태
        if (!com.kt.beacon.prefs.PrefsStore.hasValidToken(context)) {
          // Partner authentication is checked first, then location, then privacy, then reception,
          // so the first missing condition decides the error.
          throw new BeaconException(BeaconErrorType.BEACON_ERROR_TYPE_E0002);
        } 
        
        // o and p are not the calls tested below, so the outer condition can fail while all four
        // checks pass. In that case no exception is thrown and the service is not started.
        if (!BeaconManager.isBeaconLocationAgreed(context)) {
          throw new BeaconException(BeaconErrorType.BEACON_ERROR_TYPE_E0901);
        }
        if (!BeaconManager.isBeaconEventNoticeAgreed(context)) {
          throw new BeaconException(BeaconErrorType.BEACON_ERROR_TYPE_E0902);
        }
        // This calls the server again; the result may differ from the earlier call.
        if (!isBeaconEventReceptionOn(context)) {
          throw new BeaconException(BeaconErrorType.BEACON_ERROR_TYPE_E0903);
        }
      } else {
        // 모니터링이 안돌아 가는 경우 가동
        com.kt.beacon.BeaconManager.startMonitoring(context);
        // The same message is shown whether the service was just started or was already running.
        ToastUtil.show(context, context.getText(R.string.beacon_service_on));
      }
    } else {
    	// Already running, so only the confirmation is shown.
    	ToastUtil.show(context, context.getText(R.string.beacon_service_on));
    }
  }
}
