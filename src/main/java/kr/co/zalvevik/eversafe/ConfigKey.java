/*
 * Lists each configuration key with its map name and default value. EversafeConfig looks a setting
 * up by the key name and falls back to the default. The runtime class of a non-null default is
 * recorded as the key's value type.
 */
package kr.co.zalvevik.eversafe;

public enum ConfigKey 
{
	CONNECT_TIMEOUT("connectTimeout", 5000),      
	READ_TIMEOUT("readTimeout", 10000),         
	AUTO_START("autoStart", true),           
	AUTO_LAUNCH("autoLaunch", false),          
	ADD_TOKENINFO("addTokenInfo", true),         
	VERSION_NAME("versionName", null),      
	VERSION_CODE("versionCode", null),     
	EXIT_APP("exitApp", true),      
	PHONE_NUM("phoneNum", false) ,
	BLK_DG("blkdg", false),
	MODULE_PATH("modulePath", false),
	LOCAL_LANG("localLang", false),
	VER10("ver10", false),
	DEBUG("debug", true),
	OS_FORGERY("osForgery", true),
	ADB("adb", false),
	OTPTIME("otp", false),
	ES_TOAST("esToast", true),
	ES_NOTI("esNoti", true),
	PROXY("proxy", true),
	EMULATE("emulator", true),
	GLOBAL_LANG("globalLang", true);
	
	String key;
	Class<?> valueType;
	Object defaultValue;
	
	<T> ConfigKey(String key, T defVal) {
		if (defVal != null) {
			this.valueType = defVal.getClass();
		}
		this.defaultValue = defVal;
		this.key = key;
	}

	/**
	 * The cast is unchecked and takes the caller's expected type, so a caller must ask for the
	 * type the constant was given, e.g. Integer for CONNECT_TIMEOUT and Boolean for AUTO_START.
	 */
	public final <T> T getDefaultValue() {
		if (this.defaultValue == null) {
			return null;
		}
		return (T)this.defaultValue;
	}
}
