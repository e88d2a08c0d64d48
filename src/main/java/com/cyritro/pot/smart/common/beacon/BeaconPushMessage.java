package com.cyritro.pot.smart.common.beacon;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * 브로드 캐스팅 메시지를 통한 푸시 메뉴얼의 메시지 결과 Json.
 */
public final class BeaconPushMessage {
  
	/**
	 * Holds the normalized raw JSON; it is null when parsing failed.
	 */
	String jsonData;
	    
  String returnCode;
  
  String returnMessage;
  
  String contentTitle;
	
  String contentText;
  
  String bigPicture;
  
  String contentsJson;
  
  String actionCode;
  
  String actionUrl;
  
  String actionParam;
  
  String appId;
  
  String branchTc;
  
  String branchCd;
  
  String phoneNumber;
  
	/**
	 * 전문 파싱
	 * - response 객체 로 부터 결과값 읽기
	 * - push contents 로 부터 정보 읽기
	 * 
	 * @param resultString
	 * @param act
	 */
	BeaconPushMessage(String resultString, Context act) {
	  // getJSONObject throws when a key is missing, so the null checks below never fire. Any
	  // missing section sends control to the catch block and the E0801 result.
	  try {
	  	JSONObject jsonObject = new JSONObject(resultString);
	      
	      this.jsonData = jsonObject.toString();
	      
	      JSONObject response = jsonObject.getJSONObject("response");
	      if(response!=null) {
	      	this.returnCode = getJsonStringOrDefault(response, "returnCode", "");
	        this.returnMessage = getJsonStringOrDefault(response, "returnDesc", "");
	      }
	      
	      JSONObject push_contents = jsonObject.getJSONObject("push_contents");
	      if(push_contents!=null) {
	      	JSONObject contents_info = push_contents.getJSONObject("contents_info");
	        if(contents_info!=null) {
	        	String contentsString = contents_info.getString("contents");
	        	// contents is itself a JSON string nested inside the outer JSON, so it is parsed a
	        	// second time.
	        	JSONObject contentsObject = new JSONObject(contentsString);
	        	this.contentsJson = contentsObject.toString();
	          
	        	this.actionCode = getJsonStringOrDefault(contentsObject, "ACTION_CODE", "");
	          
	        	this.actionUrl = getJsonStringOrDefault(contentsObject, "ACTION_URL", "");
	          
	          JSONObject actionParamObject = contentsObject.getJSONObject("ACTION_PARAM");
	          if(actionParamObject!=null) {
	            this.actionParam = actionParamObject.toString();
	            
	            this.appId = getJsonStringOrDefault(actionParamObject, "APP_ID", "");
	            
	            // REQ_PARAM is optional: without it, branchTc, branchCd and phoneNumber stay null
	            // rather than taking their defaults.
	            if(actionParamObject.has("REQ_PARAM")) {
	              JSONObject requestJson = actionParamObject.getJSONObject("REQ_PARAM");
	              if(requestJson!=null) {
	                // A missing BRANCH_TC defaults to "N", not to an empty string.
	                this.branchTc = getJsonStringOrDefault(requestJson, "BRANCH_TC", "N");
	              	this.branchCd = getJsonStringOrDefault(requestJson, "BRANCH_CD", "");
	                // The phone number is read twice; a null result becomes "".
	                this.phoneNumber = readPhoneNumber(act) == null ? "" : readPhoneNumber(act);
	              }
	            }
	          }
	        }
	        
	        JSONObject notification_info = push_contents.getJSONObject("notification_info");
	        if(notification_info!=null) {
	        	this.contentTitle = getJsonStringOrDefault(notification_info, "content_title", "");
	          this.contentText = getJsonStringOrDefault(notification_info, "content_text", "");
	          this.bigPicture = getJsonStringOrDefault(notification_info, "big_picture", "");
	        }
	      }
	    }
	    catch (Exception e) {
	      // Fields already filled before the failure are kept. Only jsonData and the return code
	      // and message are overwritten.
	      e.printStackTrace();
	      this.jsonData = null;
	      // returnCode takes the display code "E0801" here, not the numeric "801".
	      this.returnCode = BeaconErrorType.BEACON_ERROR_TYPE_E0801.getErrorCode();
	      this.returnMessage = BeaconErrorType.BEACON_ERROR_TYPE_E0801.getMessage();
	    }
	}
	
  /* ******************************
   * Getter
   * ******************************/
  
  /**
   * 알람 UI - 메시지 타이틀.
   * 
   * @return contentTitle
   */
  public final String getContentTitle() {
    // The JSON value null can come back as the text "null", so it is shown as empty. A field that
    // was never set still returns null.
    if("null".equals(this.contentTitle)) {
      return "";
    }
    return this.contentTitle;
  }
  
  /**
   * 알람 UI - 메시지.
   * 
   * @return contentText
   */
  public final String getContentText() {
    if("null".equals(this.contentText)) {
      return "";
    }
    return this.contentText;
  }
  
  /**
   * 알람 UI - 아이콘.
   * 
   * @return bigPicture
   */
  public final String getBigPicture() {
    if("null".equals(this.bigPicture)) {
      return "";
    }
    return this.bigPicture;
  }
    
  @Override
  public final String toString() {
    return "[Result: jsonData=" + this.jsonData + 
    		", errorCode=" + this.returnCode + 
    		", mReturnMsg=" + this.returnMessage + "]";
  }
  
  
  /**
   * json 파싱한 data 에서의 특정 necd 값을 읽는다.
   * json 을 읽는 중간에 예외가 발생하면 defaultValue 를 반환한다.
   * 
   * @Method Name : getJsonStringOrDefault
   * @param json
   * @param necd
   * @param defaultValue
   * @return
   * @Return : 
   */
  private static String getJsonStringOrDefault(JSONObject json, String necd, String defaultValue) {
  	// Any read failure, including a missing key, gives defaultValue.
  	String pushCt;
      try {
      	pushCt = json.getString(necd);
      }
      catch (Exception e) {
      	pushCt = defaultValue;
      }
      return pushCt;
  }
  
  
  /**
   * 단말기의 전화번호를 읽는다.
   * 
   * @Method Name : readPhoneNumber
   * @param act
   * @return
   * @Return : 
   */
  private static String readPhoneNumber(Context act) {
    // getLine1Number needs phone-state permission; without it no number is read and null is
    // returned.
    TelephonyManager tMgr =(TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
    String phoneNoString;
    try {
      phoneNoString = tMgr.getLine1Number();
    }
    catch (SecurityException e) {
      phoneNoString = null;
    }
    return phoneNoString;
  }
}
