/*
 * Runs one engine check on an AsyncTask worker. checkEngine copies the task's settings onto the
 * AgentManager singleton, asks it for a token, and turns error markers in the reply into a status
 * text and an error code. onPostExecute then records the elapsed time and posts a message to the
 * handler given to setHandler. getErrorMessage returns either the server token or a token built
 * locally from the error state and from device checks. The static initEngine stores credentials on
 * the same singleton and starts its connection.
 */
package dorlato.codeguard.agent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import dorlato.codeguard.device.RootIndicators;

public final class EngineCheckTask extends AsyncTask
{
	/**
	 * Reply from requestToken. It is set back to null whenever an error marker is found, so after
	 * checkEngine a non-null value always comes with errorCode 0.
	 */
	String result; // 서버 응답 결과
	String hostName; // ID
	String port; // Extra1
	String certificate; // Suffix1
	String[] extraArgs;
	String url; // URL
	String statusMessage; // 상태메세지
	boolean logEnabled;
	long elapsedMillis; // 경과시간(millis)
	/**
	 * -1 means nothing recorded or engine connected, 101 refused, 102 timeout, 121 engine not
	 * connected or engine load failed, 0 success.
	 */
	int errorCode; // 에러 코드

	boolean debugMode;
	boolean useNetwork;
	boolean sslEnabled;
	boolean strictMode;

	String errorDetail; // 에러 사유

	Handler resultHandler;
	int resultMessage;

	static String packageKey;
	static String serverAddr;
	static String serverCert;
	/**
	 * Shared by every task; resetTimeout puts it back to 10 seconds.
	 */
	static int timeoutMillis = 10000;

	private Context appContext;

	public EngineCheckTask()
	{
		this.result = null;
		this.hostName = null;
		this.port = null;
		this.certificate = null;
		this.url = "";
		this.statusMessage = "";
		this.logEnabled = false;
		this.errorCode = -1;
		this.debugMode = false;
		this.useNetwork = false;
		this.sslEnabled = true;
		this.strictMode = false;
		this.errorDetail = "";
	}

	public final void setUrl(String serverUrl)
	{
		this.url = serverUrl;
	}

	public final void clearResult()
	{
		this.result = null;
	}

	/**
	 * Runs on the worker thread. Status and code are preset to the not-connected values before
	 * ensureConnected, so they describe the failure if that call throws. When the method completes
	 * it always returns TRUE, so callers read the outcome from result, statusMessage and
	 * errorCode.
	 */
	private Boolean checkEngine(Context... params)
	{
		// 현재 시간 저장
		this.elapsedMillis = System.currentTimeMillis();

		this.appContext = params[0];
		this.statusMessage = "ENGINE IS NOT CONNECTED";
		this.errorCode = 121;

		AgentManager engine = AgentManager.getInstance();
		
		// compactLimit is static on AgentManager, so once a debug task sets it, it stays true for
		// later tasks; nothing here clears it.
		if (this.debugMode) {
	        AgentManager.compactLimit = true;
		}
		
		engine.ensureConnected();
		this.statusMessage = "ENGINE IS CONNECTED";
		this.errorCode = -1;

		// Null or empty optional values are not forwarded, so no setter is called for them.
		if (this.extraArgs != null && this.extraArgs.length > 0) {
			engine.setExtraTags(this.extraArgs);
		}

		if (!TextUtils.isEmpty(this.hostName)) {
			engine.setClientId(this.hostName);
		}
		if (!TextUtils.isEmpty(this.port)) {
			engine.setExtra(this.port);
		}
		if (!TextUtils.isEmpty(this.certificate)) {
			engine.setSuffix(this.certificate);
		}

		// These flags are pushed on every run, so the constructor defaults (false, true, false)
		// reach the singleton even when the caller never set them.
		engine.strictMode = this.useNetwork;
		engine.set64Enabled(this.sslEnabled);
		engine.isDexEngine = this.strictMode;

		this.result = engine.requestToken(params[0], this.url);

		if (this.result == null) {
			this.statusMessage = "NETWORK NOT CONNECTED";
		} else {
			// Markers are tested in this order with indexOf, so a reply holding several takes the
			// first matching branch. A reply "E101_NET_ERROR_001&&read timed out" gives code 102
			// and errorDetail "read timed out". Without "&&" the split yields one item, so index 1
			// throws, the throw is ignored, and errorDetail keeps its value.
			if (this.result.indexOf("E101_NET_ERROR_000") != -1) {
				this.statusMessage = "CONNECTION REFUSED";
				this.errorCode = 101;
                String[] _mess = this.result.split("&&") ;
                try {
                    this.errorDetail = _mess[1];
                }
                catch(Exception e) {
                }
                this.result = null;
			} else if (this.result.indexOf("E101_NET_ERROR_001") != -1) {
				this.statusMessage = "CONNECTION TIMEOUT";
				this.errorCode = 102;
                String[] _mess = this.result.split("&&") ;
                try {
                    this.errorDetail = _mess[1];
                }
                catch(Exception e) {
                }
                this.result = null;
			} else if (this.result.indexOf("E101_NET_ERROR_002") != -1) {
				this.statusMessage = "CONNECTION TIMEOUT";
				this.errorCode = 102;
                String[] _mess = this.result.split("&&") ;
                try {
                    this.errorDetail = _mess[1];
                }
                catch(Exception e) {
                }
                this.result = null;
			} else if (this.result.indexOf("E101_NET_ERROR_003") != -1) {
				this.statusMessage = "CONNECTION TIMEOUT";
				this.errorCode = 102;
                String[] _mess = this.result.split("&&") ;
                try {
                    this.errorDetail = _mess[1];
                }
                catch(Exception e) {
                }
                this.result = null;
			} else if (this.result.indexOf("E101_NET_ERROR_004") != -1) {
				this.statusMessage = "CONNECTION TIMEOUT";
				this.errorCode = 102;
                String[] _mess = this.result.split("&&") ;
                try {
                    this.errorDetail = _mess[1];
                }
                catch(Exception e) {
                }
                this.result = null;
			} else if (this.result.indexOf("E101_NET_ERROR_005") != -1) {
				this.statusMessage = "CONNECTION TIMEOUT";
				this.errorCode = 102;
                String[] _mess = this.result.split("&&") ;
                try {
                    this.errorDetail = _mess[1];
                }
                catch(Exception e) {
                }
                this.result = null;
			} else if (this.result.indexOf("E101_ENGINE_LOAD_ERROR") != -1) {
				this.statusMessage = this.result;
				this.errorCode = 121;
				this.result = null;
			} else {
				// Only a reply that contains none of the markers counts as success.
				this.errorCode = 0;
			}
		}

		return Boolean.TRUE;
	}

	/**
	 * Runs on the UI thread. elapsedMillis turns from a start time into a duration here, so it
	 * only holds a duration after this point. With no handler set, the task ends silently.
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		this.elapsedMillis = (System.currentTimeMillis() - this.elapsedMillis);

		if (this.resultHandler != null) {
			this.resultHandler.sendEmptyMessage(this.resultMessage);
		}
		
		return ;
	}

	public static void resetTimeout()
	{
		timeoutMillis = 10000;
	}

	public static void initEngine(Context context, String appId, String serverUrl, String serverCert)
	{
		EngineCheckTask.packageKey = appId;
		EngineCheckTask.serverAddr = serverUrl;
		EngineCheckTask.serverCert = serverCert;

		AgentManager engine = AgentManager.getInstance();
		
		engine.setCredentials(EngineCheckTask.serverAddr, EngineCheckTask.serverCert);
		engine.connect(context, EngineCheckTask.packageKey);
	}

	public final void setHandler(Handler aHandler)
	{
		this.resultHandler = aHandler;
		// The message code is fixed at 102, so the handler must match 102 to see this task finish.
		this.resultMessage = 102;
	}

	public final void disableSsl()
	{
		this.sslEnabled = false;
	}

	public final void setPort(String port)
	{
		this.port = port;
	}

	/**
	 * Uses the server reply when checkEngine stored one; otherwise it builds a token from
	 * errorCode. The local checks below run in a fixed order, and each one overwrites the token.
	 * The result is that emulator wins over debugger, which wins over a changed dex, which wins
	 * over the network outcome.
	 */
	public final String getErrorMessage()
	{
		StringBuilder detail = null;
		String msg = null;
		String code = null;
		String token = this.result;

		if (token == null || token.length() == 0)
		{
			String head = AgentManager.getTrace();

			switch (this.errorCode) 
			{
				case 101:
					msg = "Connection Refused";
					code = "CG_CONN_REFUSED01";
					detail = new StringBuilder("CG_CONN_REFUSED(agent:");
					detail.append(head).append("&&")
							.append(this.errorDetail).append(")")
							.append(Build.MODEL).append("(").append(Build.VERSION.RELEASE).append(")")
							.append("url:").append(AgentManager.serverUrl);
					break;

				case 102:
					msg = "Connection Timeout";
					code = "CG_CONN_TIMEOUT01";
					detail = new StringBuilder("CG_CONN_TIMEOUT(agent:");
					detail.append(head).append("&&")
							.append(this.errorDetail).append(")")
							.append(Build.MODEL).append("(").append(Build.VERSION.RELEASE).append(")")
							.append("url:").append(AgentManager.serverUrl);
					break;

				default:
					code = "CG_CONN_ENGINE01";
					if (this.statusMessage == null) {
						this.statusMessage = "Connection Engine Error";
					}
					msg = this.statusMessage;
					detail = new StringBuilder("CG_CONN_ENGINE");
					break;
			}

			token = AgentManager.buildToken(code, msg, detail.toString());
		}

        AgentManager.getInstance();
        // appContext is only set in checkEngine, so that method must have run first. The current
        // dex cache hash is compared with the one saved under "asdf". If either hash is empty, the
        // comparison is skipped and the token stands.
        String nowHash = AgentManager.computeSha256(AgentManager.getDexCacheFile(appContext));
        String oldHash = appContext.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS)
                .getString("asdf", "");
        // 저장된 해시와 현재 dex 해시가 다르면 변조로 판단
        if (!TextUtils.isEmpty(nowHash) && !TextUtils.isEmpty(oldHash)) {
            if (!nowHash.equals(oldHash)) {
                token = AgentManager.buildToken("CG_CONN_ENGINE01", "dex is edit", "CG_CONN_ENGINE");
            }
        }

		if (RootIndicators.isDebuggerAttached()) {
			token = AgentManager.buildToken("CG_CONN_ENGINE01", "isDebuggging", "CG_CONN_ENGINE");
		}

		if (RootIndicators.isEmulator(appContext)) {
			token = AgentManager.buildToken("CG_CONN_ENGINE01", "isEmulator", "CG_CONN_ENGINE");
		}
		
		return token;
	}

	public final void clearResultAgain()
	{
		this.result = null;
	}

	/**
	 * The params array is cast as a whole. Its runtime type must therefore be Context[] with the
	 * Context first, or the cast throws.
	 */
	@Override
	protected final Object doInBackground(Object... params)
	{
		return checkEngine((Context[])params);
	}
}
