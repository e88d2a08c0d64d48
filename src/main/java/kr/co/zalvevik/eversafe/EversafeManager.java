/*
 * A process-wide singleton that configures the protection engine from a config map, starts and
 * stops its monitoring, and holds the latest session token, threat id and error state for callers.
 * init reads the config, builds the request header and base URL, and freezes the engine. When the
 * freeze succeeds, it shows a status notification, seeds shared data and user metadata, and then
 * calls startMonitoring. Monitoring registers a Handler whose MessageCallback writes results back
 * into this object's volatile fields, so this state is changed from both sides. startMonitoring
 * and stopMonitoring do nothing until a successful freeze has set frozen.
 */
package kr.co.zalvevik.eversafe;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.sql.Timestamp;
import java.util.Map;

import kr.co.zalvevik.eversafe.callback.Reporter;
import kr.co.zalvevik.eversafe.callback.notify.ThreatReporter;
import kr.co.zalvevik.eversafe.threat.ThreatMessageProvider;
import kr.co.zalvevik.eversafe.threat.ThreatType;

import org.json.JSONException;
import org.json.JSONObject;

public final class EversafeManager
{
	static final String TAG = "f";

	
	static boolean			sEnabled = false;

	private volatile boolean started = false;	
	/**
	 * True only after engine.freeze succeeded. startMonitoring and stopMonitoring return early
	 * while it is false, and the stop, threat and error messages reset it.
	 */
	volatile boolean	frozen = false;
	private volatile boolean configured = false;
	private volatile boolean registered = false;
	private volatile boolean autoLaunch = false;
	
	/**
	 * The defaults of this and the following check flags apply only until init overwrites them
	 * from the config.
	 */
	volatile boolean proxyMode = true;
	
	volatile boolean emulateMode = true;

	private static volatile EversafeManager 	instance = null;

	volatile PackageInfoHeader 		requestClient = null;
	
	private volatile Application	application = null;
	
	final Eversafe 			engine = new Eversafe();

	volatile Reporter		callback = null;	
	volatile NotificationHelper				monitor = null;
	
	private volatile boolean phoneNumEnabled = false;
	private volatile boolean exitApp = true;
	private volatile String versionName	= null;
	private volatile String versionCode	= null;
	private volatile boolean autoStart = true;
	
	volatile boolean addTokenInfo = true;
	private volatile boolean blockDg = false;
	
	private volatile boolean modulePath = false;
	
	private volatile boolean localLang = false;
	
	volatile boolean ver10Mode = false;
	
	volatile boolean debugMode = true;
	
	volatile boolean osForgeryCheck = true;
	
	volatile boolean adbCheck = true;
	
	private volatile boolean otpTime = false;
	
	volatile boolean forceLocal = false;
	
	volatile boolean esToast = true;
	
	volatile boolean esNoti = true;
	
	volatile boolean forceE2e = false;
	
	String e2eKey = null;
	
	private EversafeConfig config = null;
	
	ThreatMessageProvider localizer = null;
	
	/**
	 * Connectivity messages 11 and 12 move this to an emergency mode, message 10 sets NORMAL_MODE,
	 * and startMonitoring or retryWakeup move an emergency mode to TRY_WAKEUP_MODE.
	 */
	volatile ServerMode mode = ServerMode.NORMAL_MODE;
	
	volatile boolean inError = false;
	
	/**
	 * Set by message 80 and copied into lastThreat when a session token is accepted.
	 */
	volatile String pendingThreat = null;	
	volatile String lastThreat = null;
	volatile int lastCode;
	volatile Object lastResult;
	volatile ServerToken	sessionToken = null;	

	private SessionState prefs		= null;

	static NetworkChecker 				sTransport;
	/**
	 * Overall wait budget in milliseconds. init recomputes it from the config timeouts and never
	 * lets it fall below 9000.
	 */
	static int 				sTimeout = 9000;
	
	/**
	 * Delay passed to engine.unregister on a normal stop. ensureMinDelay keeps it at 600 or more.
	 */
	private volatile int unregisterDelay = 600;
	
	private volatile Context context = null;
	
	/**
	 * Diagnosis spans are pushed here by message 86, and notifyDiagnosisThreat reads the newest
	 * one.
	 */
	RecentSpanBuffer threatLog = new RecentSpanBuffer();
	
	private static volatile boolean sReady = false;
	volatile String keyExchangeData = null;
	
	/**
	 * Double-checked locking; instance is volatile, so a second thread sees the fully built object
	 * or enters the lock.
	 */
	public static EversafeManager getInstance() {
		if( instance == null ) {
			synchronized(EversafeManager.class) {
				if( instance == null ) {
					instance = new EversafeManager();
				}
			}
		}	
		return instance;
	}		

	protected EversafeManager() {
		try {
			// Gets the initial Application by reflection. Any failure is swallowed, which leaves
			// application, context, sTransport and prefs null.
			this.application = (Application)Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
			
			this.context = this.application.getApplicationContext();
			
			sTransport = new NetworkChecker();
			this.prefs = new SessionState();
			if (Flags.value == StateType.SECOND) 
			{
				setForceLocal(true);
			}
		} catch (Exception e) {
		}
	}


	public final boolean getLocalLang() {
		return localLang;
	}
	
	/**
	 * When Flags.value is StateType.SECOND, forceLocal is pinned to true whatever value is passed.
	 */
	final void setForceLocal(boolean value) {
		if (Flags.value == StateType.SECOND) 
		{
			forceLocal = true;
		}
		else
		{
			forceLocal = value;
		}
	}
	
	public final boolean isOtpTime() {
		return otpTime;
	}

	public final Context getContext() {
		return this.context;
	}
	
	/**
	 * Runs under the instance lock. If the engine is already frozen with a request header, it only
	 * marks the manager configured; otherwise it performs a full setup. The same instance is
	 * returned on success, on early failure and on exception.
	 */
	public final EversafeManager init(String servletPath, String magicCookie, Map<String, Object> configMap) {
		
		EversafeManager eversafeManager = null;
		
		synchronized(this) {
			try {
				eversafeManager = this;
				if(this.frozen == true && this.requestClient != null) {
					
				}
				else {
					this.inError = false;					
					this.config = new EversafeConfig(configMap);					
					this.engine.connectTimeout = this.config.getConnectTimeout();
					this.engine.readTimeout = this.config.getReadTimeout();
					this.versionName = this.config.getVersionName();
					this.versionCode = this.config.getVersionCode();
					// Example: connect 3000 and read 3000 give 11000; connect 1000 and read 2000
					// give 8000, which is raised to 9000.
					sTimeout = this.config.getConnectTimeout() + this.config.getReadTimeout() + 5000;
					sTimeout = (sTimeout > 9000) ? sTimeout : 9000;
					autoLaunch = config.isAutoLaunch();
										
					proxyMode = config.isProxy();
					
					emulateMode = config.isEmulate();
					
					if(proxyMode == true)
					{
						this.engine.isProxyMode = 1;
					}
					else
					{
						this.engine.isProxyMode = 0;
					}
										
					if(autoLaunch == true)
					{
						this.engine.isLaunchMode = 1;
					}
					
					new StringBuilder(" ").append("isLaunchMode :  ").append(this.engine.isLaunchMode);
					autoStart = config.isAutoStart();
					addTokenInfo = config.isAddTokenInfo();
					exitApp = config.isExitApp();
					phoneNumEnabled = config.isPhoneNum();										
					blockDg = config.isBlkDg();
					
					modulePath = config.isModulePath();
					
					localLang = config.isLocalLang();
					
					ver10Mode = config.isVer10();
					
					debugMode = config.isDebug();
					
					osForgeryCheck = config.isOsForgery();
					
					adbCheck = config.isAdb();
					otpTime = config.isOtpTime();
					esNoti = config.isEsNoti();
					esToast = config.isEsToast();
					
					// autoStart true means isLocalMode 0; when autoStart is off the engine is put
					// in local mode 1.
					if(autoStart == true)
					{
						this.engine.isLocalMode = 0;
					}
					else
					{
						this.engine.isLocalMode = 1;
					}
					new StringBuilder(" ").append("isLocalMode :  ").append(this.engine.isLocalMode);
					
					this.requestClient = new PackageInfoHeader(context,versionName, versionCode, magicCookie );
					
					if(Flags.value == StateType.FIRST) 
					{
						// Under StateType.FIRST the base URL is the servlet path plus a URL-safe,
						// unwrapped Base64 of the request header payload.
						StringBuffer URI = (new StringBuffer(servletPath)).append("/").append(Base64.encodeToString(this.requestClient.getPayload(),Base64.URL_SAFE | Base64.NO_WRAP));
	
						engine.baseUrl = URI.toString();					
					}
					
					// Must exist before the freeze below, because the failure path needs it for
					// the error text.
					this.localizer = new ThreatMessageProvider(context, localLang);
					
					// A failed freeze leaves frozen false, clears the token, sets error code 82
					// and reports the module error. It returns before configured is set, so the
					// later monitoring calls stay inert.
					if((this.frozen = this.engine.freeze()) == false ) 
					{
						this.sessionToken = null;
						this.inError = true;
						setForceLocal(false);
						
						this.lastCode = 82;
						String errMsg = this.localizer.getLocalizedString(ThreatType.ES_MODULE_ERROR);
						// With no reporter set yet, a ThreatReporter is created and shown a plain
						// message; a caller-supplied reporter gets the INTERNAL detail instead.
						if (null == this.callback) {
							this.callback = new ThreatReporter(context, this.exitApp);
							this.callback.reportMessage(errMsg);
						}
						else {
							this.callback.reportDetail("INTERNAL", errMsg);
						}
						this.lastResult = errMsg;
						if (this.esNoti && null != this.monitor) {
							this.monitor.cancelNotification();
						}
	
						return eversafeManager;
					}
	
					// The notification and its shutdown hook are created only on API 16 or higher,
					// so monitor can stay null; each use of it checks for null.
					if (this.esNoti) {
						final int menu = Build.VERSION.SDK_INT;
						if (menu >= 16) {
							this.monitor = new NotificationHelper(this.context, this.localizer);
							this.monitor.showNotification();
							Runtime.getRuntime().addShutdownHook(new Thread((Runnable)new ShutdownHook(this)));
						}
					}					
					
					if (null != versionName) {
						this.engine.setSharedData("versionName", versionName);
					}
					if (null != versionCode) {
						this.engine.setSharedData("versionCode", versionCode);
					}
					
					this.engine.setSharedData("phoneNum", Boolean.toString(this.phoneNumEnabled));
					 
					// init_time ignores its value; updateUserMeta stamps the current time in
					// seconds.
					eversafeManager.updateUserMeta("init_time", null);
					
					if(autoLaunch == true)
					{
						eversafeManager.updateUserMeta("request_mode", "LAH");
					}
					else
					{
						eversafeManager.updateUserMeta("request_mode", "APP");
					}
										
					this.engine.setSharedData("blkdg", Boolean.toString(blockDg));
					this.engine.setSharedData("modulePath", Boolean.toString(modulePath));
					this.engine.setSharedData("debug", Boolean.toString(debugMode));
					this.engine.setSharedData("osForgery", Boolean.toString(osForgeryCheck));
					this.engine.setSharedData("adb", Boolean.toString(adbCheck));
					this.engine.setSharedData("proxy", Boolean.toString(proxyMode));
					this.engine.setSharedData("emulate", Boolean.toString(emulateMode));
					
					// Both branches start monitoring. With autoStart on, only ICS or newer also
					// registers the activity lifecycle callbacks; older versions record an error
					// note instead.
					if(autoStart == true)
					{	
						if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.ICE_CREAM_SANDWICH)
						{
							this.application.registerActivityLifecycleCallbacks(new ToastLifecycleCallbacks(this));
							eversafeManager.updateUserMeta("request_api", "STR");
							eversafeManager.startMonitoring();
						}
						else
						{
							eversafeManager.updateUserMeta("request_api", "STR");
							eversafeManager.updateUserMeta("error", "under iceCream_Sandwich");
							eversafeManager.startMonitoring();
						}
					}
					else
					{
						getInstance().updateUserMeta("request_api", "INT");
						eversafeManager.startMonitoring();
					}
				}
				// Also reached when init was skipped because the engine was already frozen.
				this.configured= true;
			} catch (Exception e) {
				// Any exception during setup marks the manager in error, which later blocks
				// launchIfReady and engine registration.
				this.inError = true;
				Log.e(TAG, "init : " + e.toString());
			}
		}
		return eversafeManager;
	}
	
	/**
	 * Does nothing when Flags.value is StateType.SECOND. Otherwise it switches the engine to
	 * launch mode and launches it when a request header exists or autoLaunch is set, provided no
	 * error is recorded.
	 */
	public final void launchIfReady() {
		if (Flags.value == StateType.SECOND) return;
		synchronized (this)
		{			
			if ((this.requestClient != null || this.autoLaunch) && this.inError == false) {
				updateUserMeta("request_mode", "LAH");
				this.engine.isLaunchMode = 1;
				engine.launch();
				this.autoLaunch = true;
			}
		}
	}
	
	/**
	 * Raises unregisterDelay to at least 600 and returns this for chaining.
	 */
	public final EversafeManager ensureMinDelay() {
		if (600 > this.unregisterDelay) {
			this.unregisterDelay = 600;
		}
		return this;
	}

	private EversafeManager putSharedJson(final String key, final JSONObject obj) {
		this.engine.setSharedData(key, obj.toString());
		return this;
	}

	/**
	 * Returns null when the key is absent or its stored text is not valid JSON.
	 */
	public final JSONObject getSharedJson(final String key) {
		final String data = this.engine.getSharedData(key);
		if (data != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
			}
			catch (JSONException ex) {
				Log.e(TAG, "getSharedData : " + ex.toString());
				jsonObject = null;
			}
			return jsonObject;
		}
		return null;
	}


	/**
	 * Read-modify-write of the UserMeta JSON in engine shared data. Any other name leaves the
	 * object unchanged, though it is still written back.
	 */
	final void updateUserMeta(String name, String value) {
		
		JSONObject obj = getSharedJson("UserMeta");
		try {
			if (null == obj) {
				obj = new JSONObject();
			}
			if (name.equals("init_time") || name.equals("start_request_time") || name.equals("end_request_time")) {
				// Stores epoch seconds; for example, 12345 ms since the epoch is stored as 12.
				obj.put(name, new Timestamp(System.currentTimeMillis()).getTime() / 1000L);
			}else if(name.equals("request_mode") || name.equals("request_api")) {
			obj.put(name, value);
			}else if(name.equals("error")) {
			obj.put("error", value);
			}		
			this.putSharedJson("UserMeta", obj);
		}
		catch (JSONException ex) {
			Log.e(TAG, "setUserMetaData : " + ex.toString());
		}
	}
	
	/**
	 * Requires a successful freeze. It marks the manager started and registers the handler when it
	 * is not yet registered or autoStart is off, ensuring a reporter exists first because the
	 * message handlers call it.
	 */
	public final void startMonitoring() {
		synchronized(this) {
			if(true != this.frozen) {
				return;
			}
			this.started = true;
			if(true != this.registered || true != this.autoStart) {
				
				if (null == this.callback) {
					this.callback = new ThreatReporter(context, exitApp);
				}
				if(true != this.inError) {
					// An emergency mode left from a previous run is turned into a wake-up attempt
					// before re-registering.
					if	( this.mode == ServerMode.EMERGENCY_MODE || this.mode == ServerMode.TIMEOUT_EMERGENCY_MODE) {
						this.mode = ServerMode.TRY_WAKEUP_MODE;
					}
					if(true == this.configured) {
						getInstance().updateUserMeta("request_api", "STR");
					}
				
					this.engine.register(handler);				
					this.registered = true;					
				}
			}
		}		
	}	

	public final void setCallback(Reporter callback) {
		
		this.callback = callback;
	}

	
	/**
	 * Requires a successful freeze. With VERIFICATION set to on, it unregisters immediately using
	 * -1; otherwise it uses unregisterDelay only when registered or autoStart is off, and returns
	 * without clearing registered in the remaining case.
	 */
	public final void stopMonitoring() {
		synchronized(this) {
			if(true != this.frozen) {
				return;
			}
			final String verification = this.engine.getSharedData("VERIFICATION");
			if (null != verification && verification.equals("on")) {
				this.engine.unregister(-1);
			}
			else {
				if (true == this.registered || true != this.autoStart) {
					if (true == configured) {
						getInstance().updateUserMeta("request_api", "STO");
					}
				
					this.engine.unregister(this.unregisterDelay);
				}
				else {
					return;
				}
			}
			this.registered = false;			
		}
	}
	
	public final String getThreatId() {
		return this.lastThreat;
	}

	public final String getPendingThreat() {
		return this.pendingThreat;
	}
	
	/**
	 * Only acts in an emergency mode. It allows two wake-up attempts, whereas a lost network in
	 * MessageCallback allows one.
	 */
	public final void retryWakeup() 
	{
		if	( this.mode == ServerMode.EMERGENCY_MODE || this.mode == ServerMode.TIMEOUT_EMERGENCY_MODE) {
			this.mode = ServerMode.TRY_WAKEUP_MODE;
			this.engine.setWakeupTryCount(2);
		}
	}
	
	/**
	 * Returns the token string only when a token exists, has not expired and its level is at least
	 * minLevel; otherwise it returns null.
	 */
	public final String  getSessionTokenAt(int minLevel) {
		
		final ServerToken token = this.sessionToken;
		if(token != null) new StringBuilder(" ").append("sessionToken.hasExpired()").append(token.isExpired());
				
		if (token != null && token.isExpired() != true) {
			new StringBuilder(" ").append("sessionToken.getLevel()").append(token.getLevel());
			if (token.getLevel() >= minLevel) {
				return token.token;
			}
		}
		return null;		
	}
	
	public final EversafeManager setOption(Object obj) {
		this.engine.option(obj);
		
		return this;
	}

	// Builds the threat list for the latest diagnosis under the stored policy (or one derived
	// from the check flags) and posts it to the handler as a threat message.
	static boolean notifyDiagnosisThreat(EversafeManager manager) {
		// The newest diagnosis span; with none recorded, no message is sent.
		SpanInfo span = manager.threatLog.peek();
		if (span == null) {
			return false;
		}
		int code = span.getStatus();
		// A stored policy is parsed as a decimal integer and used as given. Without one, a mask is
		// built from the check flags.
		String policyData = manager.engine.getSharedData("policy");
		int policy;
		if (policyData == null) {
			// Example: with all five flags on, 64 | 0x80 | 15 | 0x400 | 0x1800 gives 7375.
			if (manager.adbCheck) {
				policy = 64;
			} else {
				policy = 0;
			}
			if (manager.debugMode) {
				policy |= 0x80;
			}
			if (manager.osForgeryCheck) {
				policy = policy | 1 | 2 | 4 | 8;
			}
			if (manager.proxyMode) {
				policy |= 0x400;
			}
			if (manager.emulateMode) {
				policy = policy | 0x800 | 0x1000;
			}
		} else {
			policy = Integer.parseInt(policyData);
		}
		// A null or empty code string means nothing matched, and false is returned.
		String threats = DetectionResult.buildDetectionCodes(code, policy);
		if (threats != null && !threats.isEmpty()) {
			Message message = manager.handler.obtainMessage(84, threats);
			manager.handler.sendMessage(message);
			return true;
		}
		return false;
	}

	
	/**
	 * Created during construction, so it is bound to the looper of the thread that first calls
	 * getInstance. Engine messages reach MessageCallback through it.
	 */
	final Handler handler = new Handler((Handler.Callback)new MessageCallback(this));
}
