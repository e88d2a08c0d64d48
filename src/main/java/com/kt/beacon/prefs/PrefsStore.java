package com.kt.beacon.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.kt.beacon.event.BeaconLogger;

/**
 * All values live in the private "UserInfo" preferences file, and every method reads or writes it
 * directly through the given context. Defaults therefore apply whenever a key has never been
 * written.
 */
public final class PrefsStore {

	
	/**
	 * Set is_gpsautocheck preference. <br/>
	 * 요청하지 않은 경우 기본값은 Off
	 * 
	 * @param context 
	 * @param gpsAutoCheck On 또는 Off
	 */
	public static void setGpsAutoCheck(Context context, String gpsAutoCheck){
		 SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );
		    SharedPreferences.Editor editor = prefs.edit();
		    
		    editor.putString("is_gpsautocheck",gpsAutoCheck);
		    // commit() writes synchronously, so a read made right after this call on any thread
		    // sees the new value.
		    editor.commit();
	}
	
	/**
	 * first service call after application started.
	 **/
	public static boolean isServiceFirstGo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );
		// Returns false until onStartCommand in BeaconService has written true for this key.
		return prefs.getBoolean("service_first_go", false);
	}
	
	/**
	 * service start/stop 상태 값 보관
	 **/
	public static void setServiceCurrentGo(Context context, boolean serviceCurgo) {
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );
	    SharedPreferences.Editor editor = prefs.edit();
	 
	    editor.putBoolean("service_current_go", serviceCurgo);
	    editor.commit();
	}
	
	/**
	 * Returns is_gpsautocheck preference.
	 * 
	 * @param context 
	 * @return On 또는 Off
	 * <p>기본값: "Off"</p>
	 */
	public static String getGpsAutoCheck(Context context){
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		// When nothing has been stored this returns "Off", not null.
		String returnVal = prefs.getString("is_gpsautocheck", "Off");
		return returnVal;
	}
	
	/**
	 * Returns is_gpsautocheck_fromserver preference.
	 * default : true 
	 * 
	 * @param context 
	 * @return true 또는 false
	 */
	public static boolean isGpsAutoCheckFromServer(Context context){
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		// This defaults to true, so with no stored value the server-driven check counts as
		// enabled.
		return prefs.getBoolean("is_gpsautocheck_fromserver", true);
	}	
		
	/**	
	 * Returns registration_id preference.
	 * 푸시 레지스터 아이디 값을 리턴한다. 
	 * 
	 * @param context
	 * @return 푸시 레지스터 아이디
	 * <p>기본값: ""</p>
	 */	
	public static String getRegistrationId(Context context) {
		 SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		    return prefs.getString("registration_id", "");
	}
	
	/**	
	 * Returns deviceId preference.
	 * 디바이스 아이디 값을 반환한다. 
	 * 
	 * @param context
	 * @return 디바이스 아이디
	 * <p>기본값: ""</p>
	 */	
	public static String getDeviceId(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("deviceId", "");

	}
	
	/**
	 * Returns is_event preference.
	 * 
	 * @param context
	 * @return 이벤트 설정 값
	 * <p>기본값: "1"</p>
	 */
	public static String getIsEvent(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		// The default "1" is the value isReadyForBeacon requires, so an unset key does not block
		// the service.
		return prefs.getString("is_event", "1");
	}
	
	/**
	 * Returns event_way preference.
	 * 가능한 값은 1, 2, 3.
	 * 
	 * @param context
	 * @return 이벤트 방식 값
	 * <p>기본값: "2"</p>
	 */
	public static String getEventWay(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		// With no stored value this returns "2", which BeaconService treats as broadcast only,
		// with no notification.
		return prefs.getString("event_way", "2");
	}
	
	/**
	 * Returns client_id preference.
	 * 
	 * @param context
	 * @return client_id 값
	 * <p>기본값: ""</p>
	 */
	public static String getClientId(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("client_id", "");
	}
	
	
	/**
	 * Returns client_secret preference.
	 * 
	 * @param context
	 * @return client_secret 값
	 * <p>기본값: ""</p>
	 */
	public static String getClientSecret(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("client_secret", "");
	}
	
	/**
	 * Returns apk_version preference.
	 * 저장된 응용프로그램 버전 값을 반환한다.
	 * 
	 * @param context
	 * @return 응용프로그램 버전 값
	 * <p>기본값: ""</p>
	 */
	public static String getApkVersion(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("apk_version", "");
	}
	
	/**
	 * Returns info_agree preference.
	 * 개인 정보 제공에 대한 동의 여부 값을 반환한다.
	 * 
	 * @param context
	 * @return Y: 동의, N: 비동의
	 * <p>기본값: "N"</p>
	 */
	public static String getInfoAgree(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("info_agree", "N");
	}
	
	/**
	 * Returns posit_agree preference.
	 * 위치 정보 제공에 대한 동의 여부 값을 반환한다.
	 * 
	 * @param context
	 * @return Y: 동의, N: 비동의
	 * <p>기본값: "N"</p>
	 */
	public static String getPositAgree(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("posit_agree", "N");
	}
	
	/**
	 * Sets the data stored in {@link #getApkVersion(Context context)}, {@link #getInfoAgree(Context context)}, {@link #getPositAgree(Context context)}.
	 * Empty values are not stored.
	 * 
	 * @param context 
	 * @param apkVersion 응용프로그램 버전 값
	 * @param infoAgree 개인정보 동의 값
	 * @param positAgree 위치정보 동의 값
	 */
	public static void setApkAndAgreements(Context context, String apkVersion, String infoAgree, String positAgree)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );
	    SharedPreferences.Editor editor = prefs.edit();
	    
	    // An empty argument leaves the previously stored value in place, so a caller cannot clear
	    // a field with "". A null argument throws here before anything is committed.
	    if(!apkVersion.equals("")) editor.putString("apk_version", apkVersion);
	    if(!infoAgree.equals("")) editor.putString("info_agree", infoAgree);
	    if(!positAgree.equals("")) editor.putString("posit_agree", positAgree);
	    editor.commit();
	}

	/**
	 * Returns access_token preference.
	 * access token 값을 반환한다.
	 * 
	 * @param context
	 * @return access token 값
	 * <p>기본값: ""</p>
	 */
	public static String getAccessToken(Context context)
	{		
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		return prefs.getString("access_token", "");
	}
	
	/**
	 * Returns refresh_token preference.
	 * refresh token 값을 반환한다.
	 * 
	 * @param context
	 * @return refresh token 값
	 * <p>기본값: ""</p>
	 */
	public static String getRefreshToken(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		return prefs.getString("refresh_token", "");
	}
	
	/**
	 * Retrieves the saved access token and returns the result if it is valid or not.
	 * <p>기본값: false</p>
	 * 
	 * @param context
	 * @return true: 토큰, 리프레시 토큰, 만료 값이 모두 저장된 경우, false: 그 외.
	 */
	public static boolean hasValidToken(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		String accessToken = prefs.getString("access_token", "");
		String refreshToken = prefs.getString("refresh_token", "");
	
		// Storing 0 as expires_in counts as "no token". saveToken never writes 0 itself, so that
		// value only appears while the key is absent.
		Long lExpiresIn = prefs.getLong("expires_in", 0);
		// Any one empty part makes the token invalid, even if the other two are present.
		if(accessToken == null || refreshToken == null || lExpiresIn == null ||  
				accessToken.equals("") || refreshToken.equals("") || lExpiresIn == 0)
			return false;
		else
			return true;	
	}
	
	/**
	 * Retrieves the saved agree values of personal information, posit information and determines the results.
	 * 개인정보 등의 동의 정보가 저장된 상태를 판단한다.
	 * 
	 * @param context
	 * @return boolean: 개인, 위치정보가 모두 동의된 상태이면 true, 아니면 false 반환
	 * <p>기본값: false</p>
	 */
	public static boolean hasAgreed(Context context)
	{
			SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
			String infoAgree = prefs.getString("info_agree", "N");
			String positAgree = prefs.getString("posit_agree", "N");
			
			// Only an exact "Y" counts as agreement; "y", "yes" or any other value yields false.
			if(infoAgree == null || positAgree == null ||
					infoAgree.equals("") || positAgree.equals("") ||
					!infoAgree.equals("Y") || !positAgree.equals("Y"))
				return false;
			else
				return true;
	}
	
	/**
	 * Stores the access token value and refresh token value. Empty or non-positive values are not stored.
	 * @param context
	 * @param accessToken
	 * @param refreshToken
	 * @param expiresIn
	 */
	public static void saveToken(Context context, String accessToken, String refreshToken, long expiresIn)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );
	    SharedPreferences.Editor editor = prefs.edit();
	    
	    // saveToken(ctx, "", "", 0) writes nothing, so it does not clear the stored token. A null
	    // string throws here.
	    if(!accessToken.equals("")) editor.putString("access_token", accessToken);
	    if(!refreshToken.equals("")) editor.putString("refresh_token", refreshToken);
	    // Zero or negative lifetimes are skipped, which keeps the previously stored expires_in.
	    if(expiresIn>0) editor.putLong("expires_in", expiresIn);
	    editor.commit();
	}
	
	/**
	 * Checks that a valid token is stored and that both agreements equal "Y".
	 * @param context
	 * @return true if both hold, false otherwise
	 */
	public static boolean isLoggedInAndAgreed(Context context)
	{
		boolean loggedIn = hasValidToken(context);
		boolean saved = hasAgreed(context);
		
		return loggedIn && saved;
	}
	
	/**
	 * 서비스 구동 가능 여부를 판단한다.
	 * @param context
	 * @return true if is_event is '1' and {@link #isLoggedInAndAgreed(Context context)} holds, false otherwise
	 */
	public static boolean isReadyForBeacon(Context context)
	{
		// is_event is checked first, so the token and agreement reads are skipped when the event
		// setting is off.
		return getIsEvent(context).equals("1") && isLoggedInAndAgreed(context);
	}
	
	/** 
	 * @param context
	 * @return beacon settings version value
	 * <p>default: "0"</p>
	 */
	public static String getBeaconSettingsVersion(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );	    
		return prefs.getString("beacon_settings_version", "0");
	}
	
	public static String getRequestType(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE );
		// "Both" is the default. requestEnter runs only for "Both" or "Enter", and requestLeave
		// only for "Both" or "Leave".
		String ret = prefs.getString("request_type", "Both");
		BeaconLogger.verbose("request type:" + ret);
		return ret;
	}
	
	public static void setRequestType(Context context, String type)
	{
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The value comes from server token responses and is written unchecked. Any other value
		// disables both enter and leave requests.
		editor.putString("request_type", type);
		editor.commit();
	}
}
