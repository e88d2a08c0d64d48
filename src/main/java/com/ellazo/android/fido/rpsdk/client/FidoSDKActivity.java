/*
 * Runs a transparent activity that starts one FIDO operation chosen by the "opCode" extra and
 * relays sub-activity results to it. onCreate checks permissions first. If all are granted, it
 * calls handleIntent; otherwise the permission result either reports ERROR_UNACCEPTED_PERMISSION
 * through the static callback for the operation and finishes, or calls handleIntent. handleIntent
 * reads the extras, creates the matching Handler subclass and sends it message 1. onActivityResult
 * later depends on the opCode and handler fields that handleIntent set, so it must run after
 * handleIntent.
 */
package com.ellazo.android.fido.rpsdk.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ellazo.android.fido.rpsdk.AuthenticationHandler;
import com.ellazo.android.fido.rpsdk.CmpHandler;
import com.ellazo.android.fido.rpsdk.DeregistrationHandler;
import com.ellazo.android.fido.rpsdk.RegistrationHandler;
import com.ellazo.android.fido.rpsdk.util.LogUtil;
import com.ellazo.android.fido.rpsdk.util.PermissionHelper;
import com.ellazo.android.fido.rpsdk.util.TransactionCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

public class FidoSDKActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	public final static String sdkVersion = "1.0.0";
	/**
	 * These request codes are the ones onActivityResult matches. regiOperReq and authOperReq
	 * trigger message 4, regiRollbackReq triggers message 6, and deregOperReq triggers message 4.
	 */
	public final static int regiOperReq =  162;
	public final static int authOperReq =  178;
	public final static int deregInitReq = 193;
	public final static int regiRollbackReq =  163;
	public final static int deregOperReq = 194;
	/**
	 * handleIntent compares the "intentType" extra with checkAuth to decide whether an
	 * authentication is marked as a user check.
	 */
	public final static int checkAuth = 5264;
	public final static int FORBIIDEN_FIDO_CNT = 5;	
	/**
	 * This field is a mutable static, so every instance of the activity and the rest of the
	 * process share one counter.
	 */
	public static int networkCnt;

	/**
	 * opCode stays null until handleIntent runs. onActivityResult calls equalsIgnoreCase on it, so
	 * that call fails if handleIntent never ran.
	 */
	private String opCode = null;

	/**
	 * The handler is created according to opCode and later cast back to that same type. If opCode
	 * matches none of the branches, the handler stays null.
	 */
	private Handler handler = null;
	private int intentType = -1;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set, which is why it follows
		// super.onCreate directly.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The fresh LayoutParams replace the window's attributes. FLAG_DIM_BEHIND with a dimAmount
		// of 0 leaves whatever is behind the window undimmed.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.0f;
		this.getWindow().setAttributes(lp);

		PermissionHelper ph = new PermissionHelper();
		int check = ph.checkPermissions(this);
		// 312 means every permission is granted; otherwise ask and continue in onRequestPermissionsResult
		if(check != 312){
			String[] permissions = ph.getPermissions();
			// The request code 20 is not checked in onRequestPermissionsResult, which handles
			// every permission result the same way.
			ActivityCompat.requestPermissions(this, permissions, 20);
		}else{
			handleIntent();	
		}
	}


	/**
	 * Both branches return false without calling super, so Activity's own onKeyDown handling is
	 * skipped for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private void handleIntent(){
		// A missing "opCode" extra leaves opCode null, and the equalsIgnoreCase call below then
		// throws.
		opCode =  getIntent().getStringExtra("opCode");
		// Both timeouts default to 30000 when the extra is absent.
		int conTimeOut = getIntent().getIntExtra("conTimeOut", 30000);
		int readTimeOut = getIntent().getIntExtra("readTimeOut", 30000);
		String reqURL = getIntent().getStringExtra("reqURL");
		String resURL = getIntent().getStringExtra("resURL");

		HashMap<String, Object> contextMap = (HashMap<String, Object>)getIntent().getSerializableExtra("contextKey");
		Hashtable<String, Object> contextKey = null;
		if(contextMap != null){

			// Hashtable accepts no null keys or values, so copying a map that holds a null throws
			// here. For the same reason deviceId is added only when non-null.
			contextKey = new Hashtable<String, Object> (contextMap);

			if(!contextKey.containsKey("deviceId")){
				String deviceID = getDeviceId2();
				if(deviceID != null) contextKey.put("deviceId", deviceID);
			}
		}

		// When "useDialog" is true, Reg and Auth call disableProgress and Dereg calls stop. The
		// Cmp branch ignores this flag.
		boolean isNoRetry = getIntent().getBooleanExtra("useDialog", false);
		byte[] localRetry = getIntent().getByteArrayExtra("localRetry");
		intentType = getIntent().getIntExtra("intentType", -1);
		
		if(opCode.equalsIgnoreCase("Reg"))
		{		
			handler = new RegistrationHandler(this, contextKey, reqURL, resURL, conTimeOut, readTimeOut);

			if(isNoRetry){
				((RegistrationHandler)handler).disableProgress();

			}
			((RegistrationHandler)handler).setReqAuthExt(localRetry);
			((RegistrationHandler)handler).sendEmptyMessage(1);
		}
		else if(opCode.equalsIgnoreCase("Auth")){
						
			handler = new AuthenticationHandler(this, contextKey, reqURL, resURL, conTimeOut, readTimeOut);
			
			if(isNoRetry){
				((AuthenticationHandler)handler).disableProgress();
			}
			((AuthenticationHandler)handler).setReqAuthExt(localRetry);
			
			// markUserCheck is called only when intentType equals checkAuth (5264). The default of
			// -1 never matches.
			if(intentType == checkAuth)
				((AuthenticationHandler)handler).markUserCheck();
			
			((AuthenticationHandler)handler).sendEmptyMessage(1);
			
		}
		else if (opCode.equalsIgnoreCase("Dereg"))
		{		 
			// Deregistration is the only operation here built without resURL.
			handler = new DeregistrationHandler(this, contextKey, reqURL, conTimeOut, readTimeOut); 

			if(isNoRetry){
				((DeregistrationHandler)handler).stop();
			}			
			
			((DeregistrationHandler)handler).sendEmptyMessage(1);
		}
		else if(opCode.equalsIgnoreCase("Cmp")){
			
			// CmpHandler receives the "callerID" extra, defaulting to 0, as its type.
			// onActivityResult has no Cmp branch, so sub-activity results never reach this
			// handler.
			int cmpType = getIntent().getIntExtra("callerID", 0);
			handler = new CmpHandler(this, cmpType, localRetry);
			((CmpHandler)handler).sendEmptyMessage(1);
		}
	}

	/**
	 * Returns the ID cached in the "AppDate" preferences under "makeDeviceID". If none is cached,
	 * it tries the telephony device ID and then a generated value, saving the result so later
	 * calls return the same ID. Every path assigns a non-null value before returning.
	 */
	private String getDeviceId2(){

		String deviceId = null;

		SharedPreferences prefs = getSharedPreferences("AppDate", MODE_PRIVATE);
		deviceId = prefs.getString("makeDeviceID", null); 

		if(deviceId == null){

			try {
				TelephonyManager mTelephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// Any exception, such as a missing permission, is swallowed and leaves deviceId
				// null, which sends execution to the generated fallback.
				deviceId = mTelephony.getDeviceId();
			} catch (Exception ignored) {

			}
			// Fall back to a timestamp plus a random number when no device id is available
			if(deviceId == null){
				LogUtil.log("FIDOSDKActivity", ">> Create Random Number");
				Date d = new Date();
				String predate = new SimpleDateFormat("yyyyMMddHHmmss").format(d);
				Random rand = new Random();
				// nextInt(1000) gives 0 to 999 without zero padding. The 14-digit timestamp plus 7
				// therefore yields 15 characters, and plus 999 yields 17.
				int randint = rand.nextInt(1000) ;
				String postRandint = Integer.toString(randint);
				deviceId = predate+postRandint;
			}else{
				LogUtil.log("FIDOSDKActivity", ">> Get DeviceID");
			}
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("makeDeviceID", deviceId);
			// commit writes synchronously, so the ID is saved before the method returns.
			editor.commit();

		}
		LogUtil.log("FIDOSDKActivity", ">>>>"+deviceId);
		return deviceId;		 
	}



	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The data Intent is handed to the handler before the message is sent, so the handler can
		// read it when it processes message 4 or 6. Other request codes only store the data.
		if(opCode.equalsIgnoreCase("Reg")){
			((RegistrationHandler)handler).setIntent(data);
			if(requestCode == regiOperReq){ 

				((RegistrationHandler)handler).sendEmptyMessage(4);
			}else if(requestCode == regiRollbackReq){
				((RegistrationHandler)handler).sendEmptyMessage(6);
			}
		}else if(opCode.equalsIgnoreCase("Auth")){
			((AuthenticationHandler)handler).setIntent(data);
			if(requestCode == authOperReq){ 
				((AuthenticationHandler)handler).sendEmptyMessage(4);
			}
		}else if(opCode.equalsIgnoreCase("Dereg")){
			((DeregistrationHandler)handler).setIntent(data);
			if(requestCode == deregOperReq){ 
				((DeregistrationHandler)handler).sendEmptyMessage(4);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The value 312 means every permission was granted, matching checkPermissions, and 212
		// means at least one was denied. An empty grantResults array leaves 312 and proceeds to
		// handleIntent.
		int result = 312;
		for(int i=0;  i < grantResults.length; i++){
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				result = 212;
				break;
			}
		}

		if(result == 212){
			FidoResult fidoError =new FidoResult(FidoResult.ERROR_UNACCEPTED_PERMISSION , "사용자가 퍼미션 체크를 해야 합니다.");
			// The opCode is read from the Intent because handleIntent has not run yet on this
			// path, so the opCode field is still null.
			String tmpOpCode =  getIntent().getStringExtra("opCode");
			TransactionCallback callback;
			if(tmpOpCode.equalsIgnoreCase("Reg")){
				// The failure is reported through static callbacks held by the Registration,
				// Authentication and Deregistration classes. For "Cmp" or any other opCode no
				// callback is made, but the activity still finishes.
				callback = Registration.mTransCallback;
				callback.onResult(false, fidoError);
			}else if(tmpOpCode.equalsIgnoreCase("Auth")){
				callback = Authentication.mTransCallback;
				callback.onResult(false, fidoError);
			}else if(tmpOpCode.equalsIgnoreCase("Dereg")){
				callback = Deregistration.mTransCallback;
				callback.onResult(false, fidoError);
			}			
			finish();
			
		}else{
			handleIntent();						
		}
	}
	
}
