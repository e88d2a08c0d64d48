/*
 * Wraps the caller's settings map and reads typed values from it, using the ConfigKey default when
 * a key is absent or holds a value of another class. Each public getter passes its key name and
 * default to a private helper. That helper checks that the key is present, then checks the exact
 * runtime class of the stored value. The two timeout getters also force their result into a fixed
 * range.
 */
package kr.co.zalvevik.eversafe;

import java.util.HashMap;
import java.util.Map;

public final class EversafeConfig extends HashMap<String, Object> {
	public EversafeConfig(){}
	public EversafeConfig(Map map){
		super(map);
	}

	private static final int DEFAULT_CONNECT_TIMEOUT = 5000;

	private static final int DEFAULT_READ_TIMEOUT	 = 10000;

	/**
	 * The class must match exactly, with no conversion: a Long 5000 or a String "5000" stored for
	 * a timeout yields the default.
	 */
	@SuppressWarnings("unchecked")
	private <T> T getTyped(String key, Class<T> valueType, T defaultValue) {
		Object val = super.get(key);
		if (val.getClass() == valueType) {
			return (T)val;
		}
		return defaultValue;
	}

	private String getString(String key, String defaultValue) {
		// An absent key returns the default before getTyped is reached.
		if (!containsKey(key)) {
			return defaultValue;
		}
		return getTyped(key, String.class, defaultValue);
	}

	private int getInt(String key, int defaultValue) {
		if (!containsKey(key)) {
			return defaultValue;
		}
		// The Integer result is unboxed here, and the default passed in is the boxed ConfigKey
		// default.
		return getTyped(key, Integer.class, defaultValue);
	}

	private Boolean getBoolean(String key, boolean defaultValue) {
		if (!containsKey(key)) {
			return defaultValue;
		}
		return getTyped(key, Boolean.class, defaultValue);
	}

	/**
	 * Milliseconds. Anything outside 100..60000 is replaced by 5000: e.g. 50 or 90000 both become
	 * 5000, while 30000 is kept.
	 */
	public final int getConnectTimeout() {
		int	connectTimeout = getInt(ConfigKey.CONNECT_TIMEOUT.key, ConfigKey.CONNECT_TIMEOUT.getDefaultValue());
		if ((connectTimeout < 100) || (connectTimeout > 60000)) {
			connectTimeout = DEFAULT_CONNECT_TIMEOUT;
		}
		return connectTimeout;
	}
	
	/**
	 * Same range check as the connect timeout, but an out-of-range value such as 70000 falls back
	 * to 10000.
	 */
	public final int getReadTimeout() {
		int readTimeout = getInt(ConfigKey.READ_TIMEOUT.key, ConfigKey.READ_TIMEOUT.getDefaultValue());
		if ((readTimeout < 100) || (readTimeout > 60000)) {
			readTimeout = DEFAULT_READ_TIMEOUT;
		}
		return readTimeout;
	}

	/**
	 * Like each boolean getter below, this returns the stored Boolean for its key. It returns the
	 * enum default (true here) when the key is absent or its value is not a Boolean.
	 */
	public final boolean isAutoStart() 
	{
		return getBoolean(ConfigKey.AUTO_START.key, ConfigKey.AUTO_START.getDefaultValue());
	}
	
	public final boolean isAutoLaunch() {
		return getBoolean(ConfigKey.AUTO_LAUNCH.key, ConfigKey.AUTO_LAUNCH.getDefaultValue());
	}
	
	public final boolean isEmulate() {
		return getBoolean(ConfigKey.EMULATE.key, ConfigKey.EMULATE.getDefaultValue());
	}
	
	public final boolean isProxy() {
		return getBoolean(ConfigKey.PROXY.key, ConfigKey.PROXY.getDefaultValue());
	}
	
	public final boolean isAddTokenInfo() {
		return getBoolean(ConfigKey.ADD_TOKENINFO.key, ConfigKey.ADD_TOKENINFO.getDefaultValue());
	}

	/**
	 * Returns null when versionName is missing or not a String, because the ConfigKey default is
	 * null.
	 */
	public final String getVersionName() {
		return getString(ConfigKey.VERSION_NAME.key, ConfigKey.VERSION_NAME.getDefaultValue());
	}

	public final String getVersionCode() {
		return getString(ConfigKey.VERSION_CODE.key, ConfigKey.VERSION_CODE.getDefaultValue());
	}

	public final boolean isExitApp() {
		return getBoolean(ConfigKey.EXIT_APP.key, ConfigKey.EXIT_APP.getDefaultValue());
	}

	public final boolean isPhoneNum() {
		return getBoolean(ConfigKey.PHONE_NUM.key, ConfigKey.PHONE_NUM.getDefaultValue());
	}
	
	public final boolean isBlkDg() {
		return getBoolean(ConfigKey.BLK_DG.key, ConfigKey.BLK_DG.getDefaultValue());
	}

	public final boolean isModulePath() {
		return getBoolean(ConfigKey.MODULE_PATH.key, ConfigKey.MODULE_PATH.getDefaultValue());
	}
	
	public final boolean isLocalLang() {
		return getBoolean(ConfigKey.LOCAL_LANG.key, ConfigKey.LOCAL_LANG.getDefaultValue());
	}
	
	public final boolean isVer10() {
		return getBoolean(ConfigKey.VER10.key, ConfigKey.VER10.getDefaultValue());
	}
	
	public final boolean isDebug() {
		return getBoolean(ConfigKey.DEBUG.key, ConfigKey.DEBUG.getDefaultValue());
	}
	
	public final boolean isOsForgery() {
		return getBoolean(ConfigKey.OS_FORGERY.key, ConfigKey.OS_FORGERY.getDefaultValue());
	}
	
	public final boolean isAdb() {
		return getBoolean(ConfigKey.ADB.key, ConfigKey.ADB.getDefaultValue());
	}
	
	public final boolean isOtpTime() {
		return getBoolean(ConfigKey.OTPTIME.key, ConfigKey.OTPTIME.getDefaultValue());
	}
	
	public final boolean isEsToast() {
		return getBoolean(ConfigKey.ES_TOAST.key, ConfigKey.ES_TOAST.getDefaultValue());
	}
	
	public final boolean isEsNoti() {
		return getBoolean(ConfigKey.ES_NOTI.key, ConfigKey.ES_NOTI.getDefaultValue());
	}
}
