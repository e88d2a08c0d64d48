/*
 * Builds and sends the in-app pay client's requests and keeps the session state they share in one
 * PayManager reached through PayManagerHolder. Most request methods put the device id, a fixed
 * menu value, accountId and their own fields into a map, serialize it with the shared Gson,
 * AES-encrypt it with secretKey and pass the wrapped cipher text to requestPayUrl with a type
 * token and a response handler. requestPayUrl posts through one shared AsyncHttpClient, and
 * results return only through the handlers. checkCodeGuard must come first: it leads to a security
 * check or to sendSessionRequest, which needs primaryKey and creates the secretKey that later
 * requests encrypt with.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.CodeGuardManager;
import com.google.gson.Gson;
import decoder.StringDecoder;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Handler;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.CodeGuardManager.CodeGuardErrorData;
import java.util.Map;
import android.os.Build;
import android.util.Base64;
import java.lang.reflect.Type;
import java.util.HashMap;
import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.secure.EverSafeChecker;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.smart.counseling.common.DeviceUtils;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import android.content.SharedPreferences;
import android.widget.Toast;
import stringguard.EncryptorID;
import com.google.gson.reflect.TypeToken;
import com.melrevik.api.GsonResponseHandler;
import com.melrevik.wibeetalk.userobject.UserInfo;
/**
 * Holds the pay session for the whole app: accountId, the AES session key, the RSA primaryKey,
 * cached device id and device info, the bank and stock lists, the auth settings and the last
 * payment values. None of the fields is guarded by synchronization, so request methods and the
 * callbacks that store reply data all read and write the same plain fields on whatever thread they
 * run on.
 */
public final class PayManager {

    /**
     * One Gson is shared by every instance. It serializes each request body and is handed to each
     * response handler, so requests and replies use the same Gson settings.
     */
    static Gson gson = new Gson();

    /**
     * Returns the instance kept by PayManagerHolder. checkSecurity, checkCodeGuard, prepareAndRun
     * and sendPayloadRequest also read that holder directly, so callers should use this accessor
     * rather than construct their own PayManager; otherwise the two objects would carry separate
     * accountId and secretKey values.
     */
    public static PayManager getInstance() {
        return PayManagerHolder.instance;
    }

    /**
     * guardStatus is passed to checkSecurity as its option (0 code guard, 1 secure module) once
     * enabled is true. Both are set together by setSecureType, so the default of 1 has no effect
     * while enabled is still false.
     */
    int guardStatus = 1;
    boolean enabled = false;
    /**
     * bankItems and stockItems start as empty lists and are replaced wholesale by setBankList and
     * setStockList. getBankName searches bankItems first and stockItems second.
     */
    List<WibeePayInfoResponse.BankItem> bankItems = new ArrayList<>();
    List<WibeePayInfoResponse.BankItem> stockItems = new ArrayList<>();
    /**
     * bankCode is not read or written anywhere in this class.
     */
    String bankCode = null;
    /**
     * Base64 text of the AES key made in sendSessionRequest. Every PayCrypto.encryptAes call in
     * this class reads it, so it stays null, and every encrypted body is built with a null key,
     * until a session request has run.
     */
    String secretKey = null;
    /**
     * payAmount is what getResult returns and payOrderId is what getPayOrderId returns;
     * resetPayState clears both.
     */
    String payAmount;
    String payOrderId;
    String appId;
    /**
     * Written by setSessionToken and read by getSessionToken. Most request bodies send this value
     * as the caller's account, so the session token and the account field are the same value.
     */
    String accountId;
    /**
     * Cache for buildDeviceInfo. It is filled only once a full string has been built, so a null
     * result is retried on the next call.
     */
    String deviceInfo = null;
    /**
     * Returned unchanged by getResultMessage.
     */
    private String accountId2;

    /**
     * Returned unchanged by getResponse.
     */
    String response;

    String accountToken;

    /**
     * Created on first use by getHttpClient and shared by every request. The cookie store on it is
     * replaced by setupHttpClient.
     */
    AsyncHttpClient httpClient = null;
    PersistentCookieStore cookieStore = null;

    /**
     * Written by setPayload, returned by both getToken and getResponseBody, and cleared by
     * resetPayState.
     */
    private String payload = null;
    /**
     * In-memory copy of the account token kept in shared preferences. getSavedAccountId fills it
     * lazily and saveToken overwrites it.
     */
    private String savedAccountId;
    /**
     * Set by setCallback and returned by getSettings. requestAuthInfo fails at once when it is
     * still null.
     */
    private PayAuthInfo authInfo;
    String channel = null;

    // Makes sure a response object exists and fills in the result code and text
    // from the first code guard error when the server did not set them.
    static PayAPIResponseData normalizeResponse(Context context, PayAPIResponseData data) {
        // A handler that got no parsable reply may pass null. An empty object takes its place, so
        // callers never receive null from this method.
        if (data == null) {
            data = new PayAPIResponseData();
        }
        // When the result code equals this fixed value, the reply is returned exactly as it came.
        // Every other code goes through the two remapping steps below.
        if (!StringDecoder.decode("\u530aQ(K1HA").equals(data.COM_RSLT_CD)) {
            // One fixed server code is swapped for another code, and the text is replaced by the
            // localized long-time-not-used alert. Because COM_RSLT_CD is no longer null after this
            // step, the code guard branch below is skipped for such a reply.
            if (StringDecoder.decode("\u393bNgr&FI;").equals(data.COM_RSLT_CD)) {
                data.COM_RSLT_CD = StringDecoder.decode("\u31459pXRirddnD");
                data.COM_RSLT_TXT = context.getString(R.string.wibeetalk_pay_alert_long_time_not_used);
            }
            // Only a reply that carries a _tran_cd and still has no result code is treated as a
            // code guard error. It is marked "finish" and its text is built from the error list.
            if (data._tran_cd != null && data.COM_RSLT_CD == null) {
                data.COM_RSLT_CD = "finish";
                List<CodeGuardManager.CodeGuardErrorData> errors = data._tran_res_data;
                String errorText;
                // Only the first error is used. The text is a fixed prefix, the error code if
                // present, two fixed separators and the message if present. Missing fields leave
                // only the fixed parts, and a null or empty list sets the text to null.
                if (errors != null && errors.size() != 0) {
                    CodeGuardManager.CodeGuardErrorData error = errors.get(0);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(StringDecoder.decode("\u4f17!wc"));
                    if (error._error_cd != null) {
                        buffer.append(error._error_cd);
                    }
                    buffer.append(StringDecoder.decode("\u4a4d~Y~"));
                    buffer.append(StringDecoder.decode("\u4745R@JQ"));
                    if (error._error_msg != null) {
                        buffer.append(error._error_msg);
                    }
                    errorText = buffer.toString();
                } else {
                    errorText = null;
                }
                data.COM_RSLT_TXT = errorText;
            }
        }
        return data;
    }
	boolean flagSet;
	String savedString;
	
	/**
	 * Sends the integrity-check proof for submitRequest. It posts to the fixed "/wib/jcc" path
	 * and, unlike requestPayUrl, does not check the network first. pushNum 0 adds the code
	 * response token header, 1 adds the certificate info header with mode "Y", and any other value
	 * adds no header. Headers added with AsyncHttpClient.addHeader stay on the shared client and
	 * go out with its later requests too.
	 */
	private void postPayRequest(Context context, String valueOfCert, int pushNum, Map<String, Object> map, GsonResponseHandler resHandler) {
		RequestParams params = new RequestParams();
		for (String key : map.keySet()) {
			params.put(key, map.get(key));
		}
		
		AsyncHttpClient client = getHttpClient(context);
		String deviceInfo = buildDeviceInfo(context);
		// The device info string is stored as a client parameter under a fixed name. It can be
		// null when the system property that buildDeviceInfo starts from is missing.
		client.getHttpClient().getParams().setParameter(strings.StringDecoder.decode("\u480bdKeUpU!|It(k~twpW<^|"), deviceInfo);
		if (pushNum == 0) {
			client.addHeader("CODE_RESPONSE_TOKEN", valueOfCert);
		} else if (pushNum == 1) {
			client.addHeader("X-ES-CERT-INFO", valueOfCert);
			client.addHeader("X-ES-CERT-MODE", "Y");
		}
		// The raw reply goes to ByteResponseCallback2, which receives this instance and the
		// caller's resHandler.
		client.post(CommonJNI.getWibeePayBaseURL(Global.WIBEE_PAY_SERVER_CURRENT) + "/wib/jcc", params, new ByteResponseCallback2(this, resHandler));
	}
	
	/**
	 * Tells the foreground UI about a code guard error through a broadcast with
	 * DontalkService.codeguardErrorAction. If any argument is null, or the app is not in the
	 * foreground, the error is dropped without notice. The message travels under the "error_msg"
	 * extra and the code under a fixed key.
	 */
	public static void broadcastErrorCode(Context context, String errorCode, String errorMsg) {
		if (context == null || errorCode == null || errorMsg == null) {
			return;
		}
		
		if (!DontalkService.isAppInForeground(context)) {
			return;
		}
		
		Intent i = new Intent();
		i.setAction(DontalkService.codeguardErrorAction);
		i.putExtra(strings.StringDecoder.decode("\u3b48ik{gNJ1Q}NyTt7Q"), errorCode);
		i.putExtra("error_msg", errorMsg);
		
		context.sendBroadcast(i);
	}
	
	/**
	 * Same broadcast as broadcastErrorCode, but only the first entry of the list is reported. A
	 * null or empty list, or an app in the background, sends nothing. Unlike broadcastErrorCode, a
	 * null code or message inside that first entry is still put into the intent.
	 */
	public static void broadcastErrorList(Context context, List<CodeGuardErrorData> data) {
		if (context == null || data == null || data.size() == 0) {
			return;
		}
		
		if (!DontalkService.isAppInForeground(context)) {
			return;
		}
		
		String errorCode = data.get(0)._error_cd;
		String errorMsg = data.get(0)._error_msg;
		
		Intent i = new Intent();
		i.setAction(DontalkService.codeguardErrorAction);
		i.putExtra(strings.StringDecoder.decode("\u3138%r=yalUull2ihL%7"), errorCode);
		i.putExtra(strings.StringDecoder.decode("\u3924U(hE2[b2$D,:5P"), errorMsg);
		
		context.sendBroadcast(i);
	}
	
	/**
	 * The common send path for all pay server requests except submitRequest. When the device is
	 * offline, a NetworkErrorRunnable is posted on a new Handler, which binds to the calling
	 * thread's Looper, so this must be called from a Looper thread such as the main thread. The
	 * error then reaches resHandler later, never before this method returns. payType is 0 only
	 * from sendReport and 1 from every other caller, and it is passed on to
	 * PayUrlResponseCallback.
	 */
	private void requestPayUrl(Context context, Map<String, Object> map, final int payType, GsonResponseHandler resHandler) {
		if (!Global.isNetworkAvailable(context)) {
			new Handler().post(new NetworkErrorRunnable(this, context, resHandler));
			return;
		}
		
		// Each map value is copied into RequestParams by its key, so the outer map decides the
		// exact form fields sent, including the encrypted body field.
		RequestParams params = new RequestParams();
		for (String key : map.keySet()) {
			params.put(key, map.get(key));
		}
		
		AsyncHttpClient client = getHttpClient(context);
		
		// The same cached device info string is reused for every request in the process, because
		// buildDeviceInfo returns its field once that field is set.
		String deviceInfo = buildDeviceInfo(context);
		client.getHttpClient().getParams().setParameter(strings.StringDecoder.decode("\u5900eA9UsMmbm4u.8,Xl,O0"), deviceInfo);
		
		// Builds a URL whose result is not used
		new StringBuilder().append(CommonJNI.getWibeePayBaseURL(Global.WIBEE_PAY_SERVER_CURRENT))
				.append(strings.StringDecoder.decode("\u5005,LH8I+srR2)l"));
		// The target is the base URL that CommonJNI returns for the current server setting,
		// followed by a fixed path. The reply is parsed by PayUrlResponseCallback, which receives
		// the handler and payType.
		client.post(CommonJNI.getWibeePayBaseURL(Global.WIBEE_PAY_SERVER_CURRENT) + strings.StringDecoder.decode("\u5949DrcB*A,]<S:"), params, new PayUrlResponseCallback(this, resHandler, payType));
	}

    // Lazily creates the shared HTTP client with a 30 s timeout and a persistent cookie store.
    private AsyncHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            httpClient.setTimeout(30000);
            // URL encoding is turned off, so URLs built by the client are used as they are.
            httpClient.setURLEncodingEnabled(false);
            AsyncHttpClient.useConscryptSSLProvider();
            cookieStore = new PersistentCookieStore(context);
            // PersistentCookieStore keeps cookies in shared preferences across runs. Clearing it
            // when the client is created starts each process without cookies from an earlier run.
            cookieStore.clear();
            httpClient.setCookieStore(cookieStore);
        }
        return httpClient;
    }

    // Attaches a freshly cleared cookie store to the HTTP client.
    private void setupHttpClient(Context context) {
        AsyncHttpClient client = getHttpClient(context);
        cookieStore = new PersistentCookieStore(context);
        cookieStore.clear();
        client.setCookieStore(cookieStore);
    }

	/**
	 * Builds one line that describes the device: a system property, then fixed text, a tablet or
	 * phone marker chosen by Global.isTablet, further fixed text, Build.VERSION.SDK_INT (on API 33
	 * the digits "33"), Build.MODEL and the app version from Global.getVersion. The result is
	 * cached in deviceInfo for the life of the instance.
	 */
	private String buildDeviceInfo(Context context) {

		if (deviceInfo != null) {
			return deviceInfo;
		}

		String property = System.getProperty(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u470dp!bh4[De-)%%%D"));
		// A missing property returns null without caching, so every later request tries to build
		// the string again.
		if (property == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder(property);
		sb.append(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u3d58p8E{:1dac&tQ|)"));

		String platform = Global.isTablet(context) ? shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u353e+zj)5x")
				: shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4212UK8O6");
		sb.append(platform);
		sb.append(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4509S2c-+[tBa[M[,@e(#Be"));

		sb.append(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4f2di.^Ow|:Qk1Xk2o4ws("));
		sb.append(Build.VERSION.SDK_INT);
		sb.append(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4334+H/MQVMR]oaF+CT#;PcDD6U=2"));

		sb.append(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u5501oo.SQ},,~UtKk+h"));
		sb.append(Build.MODEL);
		sb.append(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4f50WG~Sm8E%5,Q8>xz@."));
		sb.append(Global.getVersion(context));

		deviceInfo = sb.toString();
		return deviceInfo;
	}

	/**
	 * Asks for the primary key before any session exists, which is why the body is only Base64 of
	 * a fixed JSON pair and not AES cipher text. Base64.DEFAULT adds line breaks, including one at
	 * the end. The cookie store is reset first, and this is the only caller of requestPayUrl with
	 * payType 0. The reply goes to PrimaryKeyResponseHandler, which receives the callback that
	 * checkCodeGuard passed in.
	 */
	private void sendReport(final Context context, PayResultListener callback) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u411a8?*!XYK50:I)A<f"), shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4430[>[.$NSS]QPHQu#m"));
		String token = Base64.encodeToString(gson.toJson(map).getBytes(), Base64.DEFAULT);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u3149}5A$czoj?6)l"), shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u3317_k0)gbF@)&K7:U"));
		params.put(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u3300}O[F,@("), shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u3a25(T5h~TOY~+i"));
		params.put(shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module.StringDecoder.decode("\u4e30NMNXsN2Y-5)h"), token);

		setupHttpClient(context);

		Type type = new PayQueryTypeToken(this).getType();
		requestPayUrl(context, params, 0, new PrimaryKeyResponseHandler(this, gson, type, context, callback));

	}
    boolean mEn;

    String deviceId;

    // The device id is looked up once and cached afterwards.
    public final String getDeviceId(Context context) {
        if (deviceId == null)
            deviceId = DeviceUtils.AppInfo.getDeviceId4(context);
        return deviceId;
    }

    // 0 runs the code guard check, 1 runs the secure module check.
    public final void checkSecurity(Context context, int settingOptions1, final PayResultListener payInfoListener) {
        // Both checks hand their callback this object and the holder instance, so the result is
        // handled on the same object the rest of the flow uses.
        final PayManager instance = PayManagerHolder.instance;

        if (settingOptions1 == 0) {
            CodeGuardCallback2 codeGuardCallback = new CodeGuardCallback2(this, instance, context, payInfoListener);
            CodeGuardManager.getInstance().startCheck(context, codeGuardCallback);
            return;
        }
        // Any option other than 0 or 1 starts no check, and payInfoListener is never called.
        if (settingOptions1 == 1) {
            SecureCallback secureCallback = new SecureCallback(this, instance, context, payInfoListener);
            EverSafeChecker.startCheck(secureCallback);
        }
    }

    /**
     * Opens the encrypted session. A new AES key becomes secretKey, is RSA-encrypted with
     * primaryKey, packed with a fixed entry into JSON and sent as Base64 under fixed routing keys.
     * Every later encryptAes call in this class uses the key made here, so this must run, and
     * succeed on the server, before any encrypted request.
     */
    public final void sendSessionRequest(Context context, PayResultListener payCallback2) {
        // A fresh AES-256 session key, sent encrypted with the request.
        try {
            SecureRandom secureRandom = new SecureRandom();
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            // Key size 256 requires a provider with AES-256 support; on NoSuchAlgorithmException
            // secretKey keeps its previous value, which may still be null.
            kg.init(256, secureRandom);
            SecretKey key = kg.generateKey();
            // A 256-bit key is 32 bytes, which is 44 Base64 characters; Base64.DEFAULT adds a
            // newline, so the stored text is 45 characters.
            secretKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }

        Map<String, Object> parMap = new HashMap<>();
        parMap.put(stringcodec.StringDecoder.decode("\u5a2e=SN<+v46$x2waj"), stringcodec.StringDecoder.decode("\u552fI|ZcAm?VyB=Cabm"));
        // The session key is RSA-encrypted with primaryKey, so primaryKey must be set before this
        // call.
        parMap.put(stringcodec.StringDecoder.decode("\u4244+4=&w=Y4wQ-"), PayCrypto.encryptRsa(secretKey,primaryKey));

        // The outer layer is plain Base64 and not AES, because the AES key it delivers cannot
        // encrypt its own transport.
        String encryptData = Base64.encodeToString(gson.toJson(parMap).getBytes(),Base64.DEFAULT);
        Map<String, Object> jsonData = new HashMap<>();
        jsonData.put(stringcodec.StringDecoder.decode("\u4440CIZo/;kkewR"), stringcodec.StringDecoder.decode("\u3e23fcslTKUfGAl^(4"));
        jsonData.put(stringcodec.StringDecoder.decode("\u5422y<3p2C"), stringcodec.StringDecoder.decode("\u4f57hh/gg=/D!{"));
        jsonData.put(stringcodec.StringDecoder.decode("\u540fb((ZKm2I2?5"), encryptData);

        // The response handler receives this instance so it can read secretKey after the reply
        // arrives.
        requestPayUrl(context, jsonData, 1, new SessionKeyCallback(this, gson,  new SessionKeyTypeToken(this).getType(),context, payCallback2));
    }

    /**
     * The one request here that goes to UserManager.getServerUrl through ApiClient, not to the pay
     * server. Its parameters are not encrypted: they are UserManager's default parameters plus one
     * fixed entry. The reply is parsed into the pay info response type by UserInfoRequestCallback,
     * which reports to infoListener.
     */
    public final void sendUserInfo(Context context, final PayInfoListener infoListener) {
        Map<String, Object> paramsMap = UserManager.getDefaultParams(context);
        paramsMap.put(stringcodec.StringDecoder.decode("\u40082Ttq,<*Wj?G"), stringcodec.StringDecoder.decode("\u3b15g_);$Xx/fo!Ng5~dIM$Yw]"));
        UserInfoRequestCallback payIUserInfo = new UserInfoRequestCallback(this,gson,new PayInfoResponseType(this).getType(),infoListener);
        ApiClient.getInstance().postCallback(context, UserManager.getServerUrl(), paramsMap, payIUserInfo);
    }
    
    /**
     * The accountId parameter shadows the field, so this body carries the caller's account id and
     * not the session account. USER_ID is added only when userId is non-null. The encrypted body
     * goes under a fixed key next to two fixed routing entries, and the reply goes to
     * PaymentResponseHandler, which reports to bankResultListener.
     */
    public final void sendPaymentRequest(Context context, String accountId, String userId, BankResultListener bankResultListener) {
        int v0 = -29410 / 21777;
        int v1 = v0 + 1813;
        int v2 = v0 % 19453 % 22000;
        int v3 = v2 % 11897;
        int v4 = v2 - 5391 & ~0x1d15;
        int v5 = v4 / -7314;
        if (v4 - -15679 == 0) {
            int v6 = -23454 % -27150;
            int v7 = v6 + 16929;
            int v8 = v6 / -24425 & 0x6f64;
            int v9 = v8 - 15574;
            int v10 = v8 / 30383 | 0xffff833b;
            int v11 = v10 & 0x4bc6;
            int v12 = v10 / -21882;
            int v13 = ~0x7cb6 & ~0x57f1;
            int v14 = v13 + 19579;
            int v15 = (v13 & ~0x72fe) - 11373;
            int v16 = v15 & 0x8ea;
            int v17 = v15 & 0x7d66;
            int v18;
            do {
                int v19 = 0xffffd05b | 0x4016;
                int v20 = v19 | 0xffff8851;
                int v21 = v19 / -32487 | 0xffff8b17;
                int v22 = v21 / -6171;
                int v23 = v21 - 5013;
                int v24 = 0x2719 & 0x7b43;
                int v25 = v24 - 23077;
                int v26 = v24 - -23529 | 0xffff8c18;
                int v27 = v26 / -30611;
                if (v26 + 12043 == 0) {
                    int v28 = 0x6ac3 & ~0x7193;
                    int v29 = v28 & ~0xfc3;
                    int v30 = (v28 & ~0x6419) + 11408;
                    int v31 = v30 & ~0x2319;
                    int v32 = v30 % 21495 + 6607;
                    int v33 = v32 % 14312;
                    int v34 = v32 & 0x79de;
                    int v35 = -26457 % -16883;
                    int v36 = v35 % 6397;
                    int v37 = v35 - 4866 & 0;
                }
                int v28 = 0x19c7 | 0xffff8cb4;
                int v29 = v28 / 16485;
                int v30 = v28 / -6142;
                int v31 = ~0x5aa7 & 0x335d;
                int v32 = v31 % -396;
                v18 = (v31 - -18544) / 29253;
                int v33 = v18 / 29337;
            } while ((v18 % 9213 & 0) != 0);
            int v19 = 18318 / 17163;
            int v20 = v19 + 6254;
            int v21 = v19 / -8903 | 0xffffdd72;
            int v22 = v21 | 0xffff9438;
            int v23 = v21 + 28018;
            int v24 = -15625 % 20021;
            int v25 = v24 | 0xfffff5a6;
            int v26 = v24 - -23887 + 25808;
            int v27 = v26 % -27005;
            int v28 = v26 - -19697 & 0;
        }
        int v6 = 0x1a19 & ~0x2df3;
        int v7 = v6 + 27948;
        int v8 = v6 & 0x30ab;
        Map params = new HashMap<>();
        int v9 = ~0x77c & ~0x1466;
        int v10 = v9 & ~0x3b3f;
        if (v9 % 30590 == 0) {
            int v11 = 0xffffaaf1 | 0xffffc840;
            int v12 = v11 % 22981;
            int v13 = v11 & 0x2074;
            int v14 = 0x2b36 | 0xffff8f0e;
            int v15 = v14 | 0x65d;
            int v16 = v14 & 0x4034 & ~0x53f8;
            int v17 = v16 / -19880;
            int v18 = v16 - 18758 | 0x2cc7;
            int v19 = v18 + 10485;
            int v20 = v18 / 21570 & 0;
        }
        int v11 = 26035 % -31966;
        int v12 = v11 - 17756;
        int v13 = v11 - -12043 & 0x3b57;
        int v14 = v13 | 0xfd4;
        int v15 = v13 / 12311 & 0x576b;
        int v16 = v15 % -25137;
        int v17 = v15 & 0x5984;
        params.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3a32dV,7}VL7bdK,{ZP"),
                papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u5131^Tj1GX4zS}Cnnz}"));
        // This is the parameter, not this.accountId.
        params.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3538!+YX+7yvL"), accountId);
        if (userId != null) {
            params.put("USER_ID", userId);
        }
        // the payload is sent as JSON encrypted with the key
        String encryptedParams = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> request = new HashMap<>();
        int v18 = 0x1e10 | 0x7e58;
        int v19 = v18 / 31419;
        if (v18 - -5812 == 0) {
            int v20 = 0xffffa755 | 0xffffc8d8;
            int v21 = v20 / -15355;
            int v22 = v20 / -3905 % 9679;
            int v23 = v22 | 0xffff8c6d;
            int v24 = (v22 - 3724) % 3502;
            int v25 = v24 % 7668;
            int v26 = v24 - 1727;
            int v27 = ~0x3039 & ~0x44d9;
            int v28 = v27 + 20430;
            int v29 = v27 & ~0x3986 & 0x79a5;
            int v30 = v29 / 24888;
            int v31 = v29 % -32140 | 0xffff80c2;
            int v32 = v31 | 0x10ca;
            int v33 = v31 - 29024 & 0;
        }
        int v20 = 18999 + 4252;
        int v21 = v20 + 19708;
        int v22 = v20 & ~0x5d99 & ~0x7343;
        int v23 = v22 | 0xffff91e0;
        int v24 = v22 % -11166;
        // The outer map holds two fixed routing entries and, below, the cipher text; only the
        // cipher text carries request data.
        request.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u414d~6a4zh-O!(R"),
                papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u4d05z3M-,*%9V5V_U"));
        int v25 = ~0x3fa8 & ~0x5d8d;
        int v26 = v25 / -32725;
        int v27 = (v25 - 24854) % 84;
        int v28 = v27 & ~0x4496;
        if (v27 - 12453 == 0) {
            int v29 = 0x3ee2 & ~0x1ab9;
            int v30 = v29 & ~0x6c8c;
            int v31 = v29 - -11204;
            int v32 = 867 % -22485;
            int v33 = v32 / -19059;
            int v34 = v32 & ~0x26ee | 0xffffec13;
            int v35 = v34 / 24006;
            int v36 = v34 - -30305 & 0;
        }
        int v29 = -17973 + 13884;
        int v30 = v29 / 27268;
        int v31 = v29 - 26753 | 0xffff93a3;
        int v32 = v31 % 32550;
        int v33 = v31 & 0x5ad1;
        request.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u321803z8569"),
                papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3f5898E&d8gRVj{"));
        request.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u54437ddCf8RARek"), encryptedParams);
        Type type = new PaymentResponseType(this).getType();
        int v34 = 26398 % 7620;
        int v35 = v34 % -16662;
        int v36 = (v34 - 23862) % -26773;
        int v37 = v36 | 0x5920;
        int v38 = v36 / 19913 & ~0x4ddf;
        int v39 = v38 % -6537;
        if (v38 - 2087 == 0) {
            int v40 = 31996 / 14042;
            int v41 = v40 % -4460;
            int v42 = (v40 & 0x7c85) - 6008;
            int v43 = v42 - 28209;
            int v44 = v42 & ~0x40a1 & 0x6644;
            int v45 = v44 & 0x2c5d;
            int v46 = v44 - -12381;
            int v47 = 0xffffda6e | 0xffffc006;
            int v48 = v47 & ~0x3efd;
            int v49 = v47 - -9701 & 0;
        }
        int v40 = -7913 % 2028;
        int v41 = v40 % -29763;
        int v42 = (v40 & ~0x1773) % 8964;
        int v43 = v42 | 0x79ad;
        int v44 = v42 / 7622;
        this.requestPayUrl(context, request, 1, new PaymentResponseHandler(this, gson, type, bankResultListener));
    }
    
    /**
     * Sends a status code for an account. As in sendPaymentRequest, the accountId parameter
     * shadows the field and is the value sent. The body carries the device id, a fixed entry, that
     * account and STS. The reply is parsed with StatusResponseType, the same type queryStatus
     * uses, but handled by StatusResponseHandler.
     */
    public final void sendPaymentStatusRequest(Context context, String accountId, String sts, PayResultListener callback) {
        int v0 = ~0x2f35 & 0x32d6;
        int v1 = v0 | 0xffffdfc3;
        int v2 = v0 & ~0x4e04 | 0xffff89d7;
        int v3 = v2 / -7799;
        if (v2 - -8622 == 0) {
            int v4 = 0xffffed12 | 0xffffa258;
            int v5 = v4 / 22083;
            int v6 = v4 % 20300 % -11097;
            int v7 = v6 % 21451;
            int v8 = v6 % 28811 / -15806;
            int v9 = v8 / -29210;
            int v10 = v8 & 0x71c9;
            int v11 = 15261 % -22043;
            int v12 = v11 & ~0x5146;
            int v13 = v11 % -31858;
            int v14;
            do {
                int v15 = ~0x6f76 & ~0x2bd8;
                int v16 = v15 | 0xffffe3dd;
                int v17 = v15 - 25398 - 30212;
                int v18 = v17 & 0x30e3;
                int v19 = v17 & 0x3d35;
                int v20 = 31565 % -6789;
                int v21 = v20 | 0x632e;
                int v22 = (v20 - 3694) % 29874;
                int v23 = v22 / -12418;
                if (v22 / -1087 == 0) {
                    int v24 = 0x2d46 | 0x7c80;
                    int v25 = v24 % -30707;
                    int v26 = v24 / 21788 & 0x66b1;
                    int v27 = v26 % -18989;
                    int v28 = (v26 - 8490) % 1349;
                    int v29 = v28 - 20457;
                    int v30 = v28 - 19577;
                    int v31 = 5578 % 7007;
                    int v32 = v31 | 0xffff89a4;
                    int v33 = v31 & 0x1268 & ~0x2dcf;
                    int v34 = v33 | 0x7e37;
                    int v35 = v33 % 27914 & 0;
                }
                int v24 = 5023 % 30359;
                int v25 = v24 % 23822;
                int v26 = (v24 + 17994) / 17514;
                int v27 = v26 & 0x187a;
                int v28 = v26 - 26724;
                int v29 = -16109 / 10455;
                int v30 = v29 | 0xffffdaca;
                v14 = (v29 & ~0x970) / -26511;
                int v31 = v14 & ~0x22f7;
            } while ((v14 % 15363 & 0) != 0);
            int v15 = 0xfffff853 | 0x1fc0;
            int v16 = v15 | 0x3e44;
            int v17 = v15 % 17241 / 19869;
            int v18 = v17 | 0x1944;
            int v19 = v17 & 0x4e6a;
            int v20 = 0xffffc923 | 0xffff8dbe;
            int v21 = v20 + 28003;
            int v22 = v20 % 23767 - 8661;
            int v23 = v22 - 6458;
            int v24 = v22 + 30528 & 0;
        }
        int v4 = 0x1b0e | 0xffffe4c8;
        int v5 = v4 | 0x3fd6;
        int v6 = (v4 + 4730) % -13971;
        int v7 = v6 % -28047;
        int v8 = v6 % -15254 / 24754;
        int v9 = v8 - 23907;
        int v10 = v8 & ~0x1330;
        Map params = new HashMap<>();
        params.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u5946=Fd=6Z$![Z.Nl]f7W"),
                getDeviceId(context));
        int v11 = -9571 / -28485;
        int v12 = v11 % -14907;
        int v13 = v11 / 10732 | 0xffffa21f;
        int v14 = v13 | 0xffffa37b;
        if (v13 % -4637 == 0) {
            int v15 = ~0x74a & 0x68a1;
            int v16 = v15 + 29377;
            int v17 = v15 & ~0x6a93 & 0x7e16;
            int v18 = v17 & ~0x7ab8;
            int v19 = v17 + 14043;
            int v20 = 0xffffad00 | 0xffffc5cf;
            int v21 = v20 % 14974;
            int v22 = v20 % 15089 - 23876;
            int v23 = v22 & ~0x2272;
            int v24 = v22 % 29125 / 26763;
            int v25 = v24 | 0xffff86e4;
            int v26 = v24 & 0x29fa & 0;
        }
        int v15 = 20917 % -20183;
        int v16 = v15 & 0x55f8;
        int v17 = v15 & 0x3d18;
        params.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3836d2?D73GrbZ~:&&e"),
                papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3720,os>&*_B5:2?5NXXI"));
        params.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u4a4aIXaK&kMD*aNql"), accountId);
        // sts is sent as given; a null status is not filtered out here.
        params.put("STS", sts);
        // the payload is sent as JSON encrypted with the key
        String encryptedParams = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> request = new HashMap<>();
        int v18 = -3912 / -10953;
        int v19 = v18 & 0x1916;
        int v20 = (v18 + 19388) % 11072;
        int v21 = v20 - 17077;
        if (v20 / -4958 == 0) {
            int v22 = 14577 - 22223;
            int v23 = v22 & 0x3df0;
            int v24 = v22 - 12046;
            int v25 = -565 + 9059;
            int v26 = v25 | 0x4b34;
            int v27 = v25 - 4612 & 0;
        }
        int v22 = -9142 % 5525;
        int v23 = v22 + 12373;
        int v24 = v22 - -31223;
        request.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3119JSmP<t(H!knK"),
                papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u3611{V2q3$PSx/&{!s"));
        int v25 = -26466 / -13347;
        int v26 = v25 % 30933;
        int v27 = v25 % 4770 + 13742;
        int v28 = v27 & ~0x2e08;
        int v29 = v27 % -24009 / -21179;
        int v30 = v29 % -25326;
        if (v29 - -18551 == 0) {
            int v31 = 0xffffe23d | 0x2637;
            int v32 = v31 / -2182;
            int v33 = v31 % 25702 / -6989;
            int v34 = v33 | 0xffff9e7d;
            int v35 = v33 - -7104;
            int v36 = -27148 + 18740;
            int v37 = v36 | 0xffff909c;
            int v38 = v36 + 9868 & 0;
        }
        int v31 = -12230 % 22073;
        int v32 = v31 & 0x2d7;
        int v33 = (v31 - 14955) % -24253;
        int v34 = v33 / 29795;
        int v35 = v33 + 9146 + 17295;
        int v36 = v35 - 31760;
        int v37 = v35 - -6051;
        request.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u5023fonzd=x"),
                papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u4a3dDD7W>Y;~(("));
        request.put(papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor.StringDecoder.decode("\u5203WLhqtz)<._V%"), encryptedParams);
        Type type = new StatusResponseType(this).getType();
        this.requestPayUrl(context, request, 1, new StatusResponseHandler(this, gson, type, context, callback));
    }

    /**
     * Sends a filtered transaction search for the session account. Every filter argument goes into
     * the encrypted body exactly as passed, and none is checked here. The outer map is spelled out
     * in clear: withyou "BRTLK0009", an __ID value and the cipher text under WIBTALKI, the same
     * routing requestRemittance uses.
     */
    public final void queryTransactions(final Context context, final String searchValue, final String comReptUseYn, final String startDate, final String endDate, final String dateDiv, final String trnOrder, final String trnSts, final String payDiv, final PayResultListener cb) {
        Map local_map = new HashMap<>();

        local_map.put(protection.strings.StringDecoder.decode("\u4900Ij,}zGnXTTpEzxOVIy"), this.getDeviceId(context));

        local_map.put(protection.strings.StringDecoder.decode("\u5644>7M}^;xJUgz~-1"), protection.strings.StringDecoder.decode("\u48215Bis};FNWVf$XpRM"));

        // The field, not a parameter, so the search always covers the session account.
        local_map.put(protection.strings.StringDecoder.decode("\u4809f<#L<-tVeHlIV"), accountId);

        local_map.put(protection.strings.StringDecoder.decode("\u313aC5{CIKmF]cCD}WWdA"), searchValue);

        local_map.put("COM_REPT_USE_YN", comReptUseYn);
        local_map.put("START_DATE", startDate);
        local_map.put("END_DATE", endDate);
        local_map.put("DATE_DIV", dateDiv);
        local_map.put("TRN_ORDER", trnOrder);
        local_map.put("TRN_STS", trnSts);
        local_map.put("PAY_DIV", payDiv);

        // the request body is sent encrypted with the session key
        String json_requ = PayCrypto.encryptAes(PayManager.gson.toJson(local_map), this.secretKey);

        Map<String, Object> local_map2 = new HashMap<>();

        local_map2.put("withyou", "BRTLK0009");
        local_map2.put("__ID", "YOUR_CLIENT_ID");
        local_map2.put("WIBTALKI", json_requ);

        Type PayInfoMapType = new TransactionQueryTypeToken(this).getType();

        // Results reach cb only through TransactionQueryCallback.
        this.requestPayUrl(context, local_map2, 1, new TransactionQueryCallback(this, PayManager.gson, PayInfoMapType, context, cb));
    }

    private String userKey;
    String cryptoKey;

    boolean productlock;

    /**
     * Sends a payment report whose routing depends on phoneNo, and for one phoneNo value also on
     * packageName. Each matching branch sets three values: innerValue goes inside the encrypted
     * payload, and firstValue and secondValue become the two outer routing entries. A phoneNo that
     * matches no branch leaves all three null, and the request is still sent with those nulls.
     */
    public final void reportPayment(final Context context,
                                    final String phoneNo,
                                    final String packageName,
                                    final String payment_e_name,
                                    final String admin_login,
                                    final String admin_pwd,
                                    final String gb,
                                    final String cpid,
                                    final String payment_key,
                                    final String wm_id,
                                    final String memo,
                                    final PayResultListener callback) {
        // 요청 유형(phoneNo, packageName)에 따라 요청 값 선택
        String innerValue = null;
        String firstValue;
        String secondValue;
        if (stringguard.StringDecoder.decode("\u4045i(Peiaq3@dj=").equals(phoneNo)) {
            innerValue = stringguard.StringDecoder.decode("\u3545I@$]d,[JE?aS6=9a@");
            firstValue = stringguard.StringDecoder.decode("\u3a4exA}c0CWc@03,!l");
            secondValue = stringguard.StringDecoder.decode("\u411cJNa8L!|-cT}");
        } else if (stringguard.StringDecoder.decode("\u31359c+g<@RzD@>:D").equals(phoneNo)) {
            innerValue = stringguard.StringDecoder.decode("\u5038brxNK$B8[LGZnv~");
            firstValue = stringguard.StringDecoder.decode("\u4922]%kzU$s>#^<.H");
            secondValue = stringguard.StringDecoder.decode("\u3d1acT{6?<fDbuf");
        } else if (stringguard.StringDecoder.decode("\u562ac]zmhOElvJB").equals(phoneNo)) {
            // For this phoneNo value, packageName picks one of five triples; an unknown package
            // falls to the last one, so this branch always sets all three values.
            if (stringguard.StringDecoder.decode("\u4b17A0kV}Ngoww").equals(packageName)) {
                innerValue = stringguard.StringDecoder.decode("\u520c~7U]o66CYV|j98!");
                firstValue = stringguard.StringDecoder.decode("\u3408=EOOVVHz*[UVG~");
                secondValue = stringguard.StringDecoder.decode("\u3f3d#KjW0K&a~%5");
            } else if (stringguard.StringDecoder.decode("\u421e[Xi;@t:GIuaSy?E]S3.Fj").equals(packageName)) {
                innerValue = stringguard.StringDecoder.decode("\u3f02#eak[yzv&{LT-$v9");
                firstValue = stringguard.StringDecoder.decode("\u563f5{16<dXT]pd*8");
                secondValue = stringguard.StringDecoder.decode("\u4e1cL)&tbD7rq~");
            } else if (stringguard.StringDecoder.decode("\u5708l%:Y@Uzc{COU:e^j>J").equals(packageName)) {
                innerValue = stringguard.StringDecoder.decode("\u3c15w^aQ8uN0Ql$G@iG0");
                firstValue = stringguard.StringDecoder.decode("\u3903mQWKNX;I/&JlP<");
                secondValue = stringguard.StringDecoder.decode("\u464c;C|WE.<u0nT");
            } else if (stringguard.StringDecoder.decode("\u453ex>;ne),#xlkyOVqW1j]").equals(packageName)) {
                innerValue = stringguard.StringDecoder.decode("\u3733Da,7SM9+?JO!D(!ak");
                firstValue = stringguard.StringDecoder.decode("\u3328$N@eb~1QeJitj5");
                secondValue = stringguard.StringDecoder.decode("\u3707kord.ZtZ:|;");
            } else if (stringguard.StringDecoder.decode("\u484bOB/tG*A>jLn*t|DceXY*b").equals(packageName)) {
                innerValue = stringguard.StringDecoder.decode("\u4959.q6H%5,Ov$F9kI%O");
                firstValue = stringguard.StringDecoder.decode("\u4959p^dDJaP%c+<3W");
                secondValue = stringguard.StringDecoder.decode("\u3102q)k_#y|DB+ET");
            } else {
                innerValue = stringguard.StringDecoder.decode("\u3b049EEn:URWnjmWS+Xx");
                firstValue = stringguard.StringDecoder.decode("\u4c2eI*}Hh-VSpI6td");
                secondValue = stringguard.StringDecoder.decode("\u3c39t7GlGPGlf5:");
            }
        } else if (!stringguard.StringDecoder.decode("\u514eW@,Xd.a~/;,O").equals(phoneNo)
                && !stringguard.StringDecoder.decode("\u3a02ikyL!qQQM]_t").equals(phoneNo)
                && stringguard.StringDecoder.decode("\u4932vCv^XjjCf^ds").equals(phoneNo)) {
            innerValue = stringguard.StringDecoder.decode("\u3a04J1q~f:qsSydZS,7n*");
            firstValue = stringguard.StringDecoder.decode("\u5804JS~V^Hv{84FH>");
            secondValue = stringguard.StringDecoder.decode("\u3b261Ec)s]UCQ8}");
        } else {
            firstValue = null;
            secondValue = null;
        }

        // This payload is serialized by the static gson and then encrypted, so gson and secretKey
        // must be set before this method is called.
        Map<String, Object> payload = new HashMap<>();
        payload.put(stringguard.StringDecoder.decode("\u5150Y2q;wvR:ZY9Mo;4lie"), getDeviceId(context));
        payload.put(stringguard.StringDecoder.decode("\u4358SaAt3j8h-p:E9Nt"), innerValue);
        // userKey is sent as it is in the field, and it is not set anywhere in this class.
        payload.put(stringguard.StringDecoder.decode("\u52545esmH3NNs?]nf"), userKey);
        payload.put(stringguard.StringDecoder.decode("\u4229Anfb);1Z66Ds%%w9lusIS3l;"), stringguard.StringDecoder.decode("\u371bzCJ"));

        // 요청 데이터 암호화
        String encrypted = PayCrypto.encryptAes(gson.toJson(payload), secretKey);

        Map<String, Object> params = new HashMap<>();
        params.put(stringguard.StringDecoder.decode("\u3722Rf^0?LzBQMD"), firstValue);
        params.put(stringguard.StringDecoder.decode("\u3246#^eFN,8"), secondValue);
        // phoneNo is itself the key of the encrypted payload, so the form field holding the cipher
        // text is named by the caller's selector value.
        params.put(phoneNo, encrypted);
        // The merchant, admin and memo arguments travel in clear next to the encrypted payload,
        // under fixed keys.
        params.put(stringguard.StringDecoder.decode("\u3533(NeJVeO>OiQB;1?[1@}lB6%ib"), payment_e_name);
        params.put(stringguard.StringDecoder.decode("\u320bXXw>,}FtYaz5BUWSd(Uz"), admin_login);
        params.put(stringguard.StringDecoder.decode("\u471dc%7(4v>r?e2m@^4}Xw.t@l"), admin_pwd);
        params.put(stringguard.StringDecoder.decode("\u3d31jr;{X(_/1o8Cw%ccIGoJvj(M"), gb);
        params.put(stringguard.StringDecoder.decode("\u562eVUhb2TZ_Yfu_.DLTU_UN-9ae"), cpid);
        params.put(stringguard.StringDecoder.decode("\u3e20b|GGJfgo7=PsP>2G<@/lE*Og,LO"), payment_key);
        params.put(stringguard.StringDecoder.decode("\u5204x)6S.z.zNZLM2GN$k*(<"), wm_id);
        params.put(stringguard.StringDecoder.decode("\u5739=}RGJaBd|LY&fGQ6IApWg7ggB^-ff"), memo);

        for (String key : params.keySet()) {
            String value = (String) params.get(key);
            new StringBuilder(stringguard.StringDecoder.decode("\u422a4qcVI7/S6nL!]>0DyAEzQ4x8x96}"))
                    .append(key)
                    .append(stringguard.StringDecoder.decode("\u3832~r2F$/|"))
                    .append(value);
        }

        // The response type is resolved once per call and passed with gson to the callback, which
        // parses the reply and reports to the caller's PayResultListener.
        Type type = new PayResponseTypeToken(this).getType();
        requestPayUrl(context, params, 1, new PaymentReportCallback(this, gson, type, context, callback));
    }
	boolean testMode;

	/**
	 * Submits a payment with its line items. The body holds the device id, a fixed entry, the
	 * session account, index, USER_SRNO from UserManager, total, items and the list. The cipher
	 * text goes under WIBTALKS with withyou "BRTLK0013" and a fixed __ID, and
	 * SubmitPaymentCallback reports to callback.
	 */
	public final void submitPayment(Context context,
	                String index, String total, String items, ArrayList<HashMap<String, String>> sunbun, final PayResultListener callback) {

	  Map<String, String> k = new HashMap<String, String>();
        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5003Gm}fGX>UpQyt(-4NC:"), getDeviceId(context));
        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3602t9e49eT]_i-v7u*"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3345el)q,)_i60lkc}kge"));

        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u483dxT6sTt#YgeG9Y"), this.accountId);
        k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u310cfA-dbf{m+No+"), index);
        k.put("USER_SRNO",UserManager.getInstance().getUserSrno());
        k.put("PAY_TOT_AM", total);
        k.put("ATND_PE_CN",items);
        // The list is turned into a JSON string first and then stored as a string value, so it is
        // encoded twice: [{"A":"1"}] arrives inside the body as "LOOP":"[{\"A\":\"1\"}]". The
        // server side must parse it a second time.
        k.put("LOOP", gson.toJson(sunbun));
        // the request body is sent encrypted with the secret key
        String WHOLE = PayCrypto.encryptAes(gson.toJson(k), this.secretKey);

		Map<String, Object> payParam = new HashMap<String, Object>();
		payParam.put("withyou", "BRTLK0013");
		payParam.put("__ID", "c023394");
		payParam.put("WIBTALKS", WHOLE);

      Type type = new SubmitPaymentTypeToken(this).getType();
      GsonResponseHandler handler = new SubmitPaymentCallback(this, gson, type, context, callback);
	  this.requestPayUrl(context, payParam, 1, handler);
	   }

		/**
		 * Like submitPayment, but it sends only the device id, a fixed entry, the session account,
		 * txn_unique and the twice-encoded LOOP list. The routing values all come from the
		 * decoder, and PayListCallback parses the reply with PayListTypeToken.
		 */
		public final void submitPayList(Context context,
				String txn_unique,ArrayList<HashMap<String, String>> sunbun, final PayResultListener callback) {

	  Map<String, String> k = new HashMap<String, String>();
	 k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u33082>]^h-Bj+0&c)[TuN^qP"), getDeviceId(context));
	 k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4804vm~e$C4JHj+Hs{"),
	         P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4351PhlAk7ZK11b?UNgD"));

	 k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4e4d-KE%!DU8)bz8y"), this.accountId);
     k.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u494a9Wj:13}8|S>t;*"), txn_unique);
     k.put("LOOP", gson.toJson(sunbun));
         String WHOLE = PayCrypto.encryptAes(gson.toJson(k), this.secretKey);

		Map<String, Object> payParam = new HashMap<String, Object>();
		payParam.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u512a[&I8jOr}Rc"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u313diFM%>~bM?TEUT~"));
		payParam.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3c43w9PV^h/"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3818|H$@0wWiPN3"));
		payParam.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5413$wwvI?0)0Zq"), WHOLE);

        Type type = new PayListTypeToken(this).getType();
        GsonResponseHandler handler = new PayListCallback(this, gson, type, context, callback);
		this.requestPayUrl(context, payParam, 1, handler);
	}
    //결제 시스템을 설정하기 위해 호출한다.
    public final void setCallback(final PayAuthInfo callbackSet){
        // requestAuthInfo reads the hash and the service, request and member keys from this
        // object. Until it is set, requestAuthInfo reports failure without sending anything.
        authInfo = callbackSet;
    }

    /**
     * 현재 결제시 필요한 session Token을 설정한다.
     */
    public final void setSessionToken(final String sessionToken){
        // The token is stored in accountId, the same field almost every request sends as the
        // caller's account.
        this.accountId = sessionToken;
    }

    /**
     * 현재 결제시 필요한 session Token을 조회한다.
     */
    public final String getSessionToken(){
        return this.accountId;
    }

    /**
     * Reads the token that saveToken stored in private shared preferences, then caches it. A
     * missing entry returns null and is not cached, so the next call reads the preferences again.
     */
    public final String getSavedAccountId(Context mContext) {
        if(this.savedAccountId == null) {
            SharedPreferences prefs = mContext.getSharedPreferences(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4d1dkre8YqynGO9[-"), Context.MODE_PRIVATE);
            this.savedAccountId = prefs.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u492aZAUv>S0)4D>1Bamp&0=bzK/xL="), null);
        }

        return this.savedAccountId;

    }

    /**
     * Stores the account token the server returns (WIB_JOIN_DATE) where getSavedAccountId reads
     * it, and refreshes the cached value.
     */
    public final void saveToken(Context mContext, String token) {
        // The cache is updated before the write, so getSavedAccountId returns the new token at
        // once. commit() writes synchronously on the calling thread.
        this.savedAccountId = token;
        SharedPreferences prefs = mContext.getSharedPreferences(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4d1dkre8YqynGO9[-"), Context.MODE_PRIVATE);
        prefs.edit().putString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u492aZAUv>S0)4D>1Bamp&0=bzK/xL="), token).commit();
    }

    /**
     * 보상 금액을 이동하기 위한 기능이다.
     */
    public final void sendToAccount(Context mCtx, final ArrayList<PayAPIResponseData.PaySendToAccountItem> sendTo, final PayResultListener callback){
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u325611WaMB4PK~EgD)1kuB,V"), getDeviceId(mCtx));
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3131AYgm88VGf3cpv$WX"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u394fIOO8~TXvw?^cMIn?u"));
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3b59nURV3P5WGIuBuL"), accountId);
        fields.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3d34?Cc^?od"), gson.toJson(sendTo));
        String contentStr = gson.toJson(fields);
        String encryptedContent = PayCrypto.encryptAes(contentStr, secretKey);
        params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4310/&-[8s(/C8|"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5636H)CTuJ0s9aJl-"));
        params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4117be)C[J7"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u431ftJIj3=TxB)!"));
        params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4413T>>ESESbIML3"), encryptedContent);
        Type type = new SendToAccountTypeToken(this).getType();
        requestPayUrl(mCtx, params, 1, new PayResultCallback(this, gson, type,mCtx, callback));
    }
    AsyncHttpClient callback;
    
    /**
     * Entry point of the integrity and session flow. When the build supports code guard, a toast
     * is shown, which needs a Looper thread. If setSecureType has run, the configured security
     * check follows; otherwise a session request goes out at once, wrapped in Callback. Without
     * code guard support, sendReport asks for the primary key first, and CodeGuardCallback carries
     * the flow on from there.
     */
    public final void checkCodeGuard(final Context context, final PayResultListener payCallback2) {
        final PayManager getInstance = PayManagerHolder.instance;
        if (Global.CONFIG_SUPPORT_CODE_GUARD) {
            Toast.makeText(context, context.getString(R.string.wibeetalk_pay_check_app_integrity_before_start), Toast.LENGTH_SHORT).show();
            // enabled is false on a new instance, so the first call after start-up goes straight
            // to sendSessionRequest until a pay info reply has set the security type.
            if (this.enabled) {
                this.checkSecurity(context, this.guardStatus, payCallback2);
            }
            else {
                getInstance.sendSessionRequest(context, new Callback(this, context, payCallback2));
            }
        }
        else {
            getInstance.sendReport(context, new CodeGuardCallback(this, context, payCallback2));
        }
    }
    
    /**
     * Sends one value s for the session account, together with the device id and a fixed entry.
     * The reply is parsed with PayInfoTypeToken, the same type as loadPayInfo2, and handled by
     * PayInfoCallback.
     */
    public final void sendPaymentRequest(final Context context, final String s, final PayResultListener payCallback) {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u3e23ysk~G2+9ZcfGFGVc}vr"), this.getDeviceId(context));
        map.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u4d22G/SA0j)g6*=4hS"), strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u3925<uurJ@2pmIag3Y]nO"));
        map.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u482be1d+1:Zt7xv}t"), this.accountId);
        map.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u3c4cOs/L]u<WIe2_/|y}c<_"), s);
        // The request body is sent encrypted with the session key
        final String encryptAes = PayCrypto.encryptAes(PayManager.gson.toJson(map), this.secretKey);
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u5857=U?.-5|N~Y"), strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u3529)*]U]O0cuLcZz/"));
        hashMap.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u491epc&D^RR"), strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u5240KP)b+k-rdw"));
        hashMap.put(strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup.StringDecoder.decode("\u4c37BjPbep<.+AX~"), encryptAes);
        final Type type = new PayInfoTypeToken(this).getType();
        this.requestPayUrl(context, hashMap, 1, new PayInfoCallback(this, PayManager.gson, type, context, payCallback));
    }
    
    /**
     * Looks up a bank's display name by code. The first list is searched before the second, so a
     * code present in both resolves to the first list's name. Null is returned when nothing
     * matches, including when code is null.
     */
    public final String getBankName(final String code) {
        if (this.bankItems == null) {
            return null;
        }
        for (final WibeePayInfoResponse.BankItem bankItem : this.bankItems) {
            // Each item must have a non-null code, since equals is called on the item's code. A
            // null argument matches nothing and falls through to null.
            if (bankItem.code.equals(code)) {
                return bankItem.name;
            }
        }
        // stockItems is not null-checked, so setStockList must not be given null when a lookup can
        // reach this loop.
        for (final WibeePayInfoResponse.BankItem stockItem : this.stockItems) {
            if (stockItem.code.equals(code)) {
                return stockItem.name;
            }
        }
        return null;
    }

    /**
     * Activates a pay id for the session account. payId goes inside the encrypted body, while
     * payNo is sent in clear next to it as ACT_PW.
     */
    public final void sendActivation(Context context, String payId, String payNo, final PayResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put(EncryptorID.decode("\u4318ltA}|pnr88Ic{>P3pE6"), getDeviceId(context));
        params.put(EncryptorID.decode("\u342e.7&s7B5I^XCo7,g,"),
                EncryptorID.decode("\u3141obY=>8-3Y/Rc*-b1%"));
        params.put(EncryptorID.decode("\u4c288Q80f92c:^<@4"), accountId);
        params.put(EncryptorID.decode("\u434bA0Si]?UrQ"), payId);
        String encParams = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(EncryptorID.decode("\u393c,gr7?4at|>y"),
                EncryptorID.decode("\u4e4eFXen/=*B^ZPcC"));
        requestParams.put(EncryptorID.decode("\u4d51j8>M/pf"),
                EncryptorID.decode("\u4204g7y=nE+&{iZ"));
        requestParams.put(EncryptorID.decode("\u5a0b5x5of8zplLl"), encParams);
        requestParams.put("ACT_PW", payNo);
        Type type = new ActivationTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new ActivationCallback(this, gson, type, context, callback));
    }

    /**
     * Maps three menu types to the menu codes WIBTALKJ008, WIBTALKJ014 and WIBTALKJ015 and sends
     * them with the session account as COM_CI_NO. The two PIN arguments are sent in clear as
     * PIN_NO and PIN_NO_CF, outside the encrypted body.
     */
    public final void sendPinPayment(final Context context, final String menuType, String pinNo1, String pinNo2, final PayResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put(EncryptorID.decode("\u4d14h4%U=eoJ[_teo(ASaW"), getDeviceId(context));
        String menuCode;
        if (EncryptorID.decode("\u5742GqG1").equals(menuType)) {
            menuCode = "WIBTALKJ008";
        } else if (EncryptorID.decode("\u3f51A6jQ").equals(menuType)) {
            menuCode = "WIBTALKJ014";
        } else if (EncryptorID.decode("\u4b15N8~-").equals(menuType)) {
            menuCode = "WIBTALKJ015";
        } else {
            // Unknown menu type: report failure without sending a request
            callback.onPayResult(false, null);
            return;
        }
        params.put(EncryptorID.decode("\u3e4a:*3k1*kKCrD+IWN"), menuCode);
        params.put("COM_CI_NO", accountId);
        String encParams = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(EncryptorID.decode("\u3530tQ?<+S*KSz4"),
                EncryptorID.decode("\u5401En[p7yM?j>/j<"));
        requestParams.put(EncryptorID.decode("\u5313_IXh$K"),
                EncryptorID.decode("\u3150?DR{|bWM!MIY"));
        requestParams.put(EncryptorID.decode("\u3c01sw-TJP;>k5QX"), encParams);
        requestParams.put("PIN_NO", pinNo1);
        requestParams.put("PIN_NO_CF", pinNo2);
        Type type = new PinPaymentTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new PinPaymentCallback(this, gson, type, context, callback));
    }

    /**
     * The accountId parameter shadows the field. The field is sent as the caller's own account,
     * and the parameter under RCPE_NM.
     */
    public final void sendRecharge(Context context, String accountId, String otp, String pass, String amount, PayResultListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put(EncryptorID.decode("\u3840WKaY;wfaMC*2YjTf~Xz"), getDeviceId(context));
        params.put(EncryptorID.decode("\u5a241ve#T.]CQ!NA89"),
                EncryptorID.decode("\u3f04K*/SpF]X_#xo,qXG"));
        params.put(EncryptorID.decode("\u4d29l;b5DghQNwv/Y"), this.accountId);
        params.put(EncryptorID.decode("\u3c02jq#_V[{/wM7"), otp);
        params.put("RCPE_NM", accountId);
        params.put("RCP_INF", pass);
        params.put("RCPE_TXT", amount);
        // RCP_DIS_NO is always sent as "6", whatever the arguments are.
        params.put("RCP_DIS_NO", "6");
        String encParams = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        // Fixed clear routing for this request: withyou "BRTLK0016", a fixed __ID and the cipher
        // text under WIBTALKS.
        requestParams.put("withyou", "BRTLK0016");
        requestParams.put("__ID", "c023315");
        requestParams.put("WIBTALKS", encParams);
        Type type = new RechargeTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new RechargeCallback(this, gson, type, context, callback));
    }
	
	/**
	 * KEY_CONTENT and the SVC_ keys below are used only by the second reportPayment overload,
	 * which sends them in clear next to the encrypted content. The same literals "WIBTALKP" and
	 * "SVC_APP_CERT_HASH" are also written inline in requestCertifiedPayment.
	 */
	private static final String KEY_CONTENT = "WIBTALKP";
	
	private static final String KEY_SVC_USER_ID = "SVC_USER_ID";
	private static final String KEY_SVC_EVENT_ID = "SVC_EVENT_ID";
	private static final String KEY_SVC_AUTH_TYPE = "SVC_AUTH_TYPE";
	private static final String KEY_SVC_AUTH_TOKEN = "SVC_AUTH_TOKEN";
	private static final String KEY_SVC_APP_ID = "SVC_APP_ID";
	private static final String KEY_SVC_APP_CERT_HASH = "SVC_APP_CERT_HASH";
	/**
	 * Shadowed by the userId parameter of reportPayment; nothing in this class reads or writes it.
	 */
	private String userId;

	/**
	 * Reports a service event. A null context returns at once and the callback is not called. Only
	 * the device id, a fixed entry and userId are encrypted; s1 and all six SVC_ values travel in
	 * clear under their own keys. The reply goes to ReportCallback.
	 */
	public final void reportPayment(Context context, String s1, String userId, String eventId, String authType,
			String authToken, String appId, String appCertHash, PayResultListener callback) {
		if (context == null) {
			return;
		}
		
		Map map = new HashMap<>();
		map.put(protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u3e1eULT_])5dP[p]I]([$-M"), getDeviceId(context));
		map.put(protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u5848t?EUBT!J/uexq5"),
				protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u4b33YVFbX{ngK_OYrfFe"));
		// This is the userId parameter; the encrypted content and SVC_USER_ID below carry the
		// same id.
		map.put(protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u5448MpgkWlMH%qe1e"), userId);
		String content = PayCrypto.encryptAes(gson.toJson(map), secretKey);
		
		Map<String, Object> newParams = new HashMap<>();
		newParams.put(protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u534euw*U>M)(l3"),
				protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u482eLB?=Q##uU(c]R"));
		newParams.put(protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u3e0f11UM-nG"),
				protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u31318$1r>(AmPU1x"));
		newParams.put(protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault.StringDecoder.decode("\u314d#86ML~JY8245WL"), s1);
		newParams.put(KEY_SVC_USER_ID, userId);
		newParams.put(KEY_SVC_EVENT_ID, eventId);
		newParams.put(KEY_SVC_AUTH_TYPE, authType);
		newParams.put(KEY_SVC_AUTH_TOKEN, authToken);
		newParams.put(KEY_SVC_APP_ID, appId);
		newParams.put(KEY_SVC_APP_CERT_HASH, appCertHash);
		
		newParams.put(KEY_CONTENT, content);
		
		Type type = new ParamTypeToken(this).getType();
		requestPayUrl(context, newParams, 1, new ReportCallback(this, gson, type, context, callback));
	}
	
	/**
	 * payOrderId is only cleared by resetPayState within this class; it is returned as it stands.
	 */
	public final String getPayOrderId() {
		return payOrderId;
	}
	
	/**
	 * Runs the integrity check first. ReportTask, which gets this and the holder instance,
	 * receives the result as the listener passed to checkCodeGuard.
	 */
	public final void prepareAndRun(Context context, PayResultListener callback) {
		PayManager instance = PayManagerHolder.instance;
		checkCodeGuard(context, new ReportTask(this, instance, context, callback));
	}
	

    /**
     * Verifies or registers an account password. The device id, a fixed entry, the session account
     * and fieldValue are encrypted; accountPassword is sent in clear as ACT_PW next to the cipher
     * text. PasswordRegisterCallback parses the reply with PasswordRegisterType.
     */
    public final void verifyAccountPassword(Context context, String fieldValue, String accountPassword,
            PayResultListener callback) {
        int step = 0xfffff07e | 0x3727;
        int step1 = step | 0xffffa27a;
        int step2 = step - 7870 & 0x2587;
        int step3 = step2 / 26437;
        int step4 = (step2 & 0xad4) / -30195;
        int step5 = step4 & 0x4cfd;
        if (step4 - 16434 == 0) {
            int step6 = 0x6cb9 & ~0x3915;
            int step7 = step6 & 0x1e8f;
            int step8 = step6 & 0x2036;
            int step9 = -27790 % -15693;
            int step10 = step9 % -2882;
            int step11 = step9 + 1733;
            int step12;
            do {
                int step13 = -1502 - 27385;
                int step14 = step13 % -10588;
                int step15 = step13 - 29951 - 24993;
                int step16 = step15 + 6221;
                int step17 = (step15 - 8228) % 22450;
                int step18 = step17 % 4470;
                int step19 = step17 - 26045;
                int step20 = 15257 - 4687;
                int step21 = step20 + 29522;
                int step22 = step20 & ~0x5847 & ~0x185;
                int step23 = step22 | 0x40d4;
                int step24 = step22 % 15030 % 24466;
                int step25 = step24 / -21321;
                if (step24 / 30252 == 0) {
                    int step26 = ~0x7379 & ~0x6c6a;
                    int step27 = step26 + 29049;
                    int step28 = step26 - 9788 | 0xffffdfce;
                    int step29 = step28 - 16157;
                    int step30 = step28 & 0x4f09;
                    int step31 = 14762 % 23174;
                    int step32 = step31 - 24573;
                    int step33 = step31 / 28340 & 0x1e53;
                    int step34 = step33 % -27842;
                    int step35 = step33 % -26933 & ~0x3ba4;
                    int step36 = step35 % 7957;
                    int step37 = step35 - 30470 & 0;
                }
                int step26 = -29629 + 2721;
                int step27 = step26 | 0x1a2f;
                int step28 = step26 / 3730;
                int step29 = -17095 - 20878;
                int step30 = step29 / 9095;
                step12 = step29 - 14272 & 0x5f30;
                int step31 = step12 / -24557;
            } while ((step12 / -20605 & 0) != 0);
            int step13 = -7495 % 7410;
            int step14 = step13 & ~0x5e02;
            int step15 = step13 - 2214;
            int step16 = 11471 % -1890;
            int step17 = step16 | 0xffffca50;
            int step18 = (step16 - 12884) / 19281;
            int step19 = step18 / 9681;
            int step20 = (step18 & 0x208) / -13481;
            int step21 = step20 | 0xffffdbd9;
            int step22 = step20 - 4728 & 0;
        }
        int step6 = 0x3e7a | 0xffff84ed;
        int step7 = step6 - 30996;
        int step8 = step6 - -4230 & 0x13cb;
        int step9 = step8 % 3769;
        int step10 = step8 / 10424;
        Map body = new HashMap<>();
        body.put(StringDecoder.decode("\u423dSkP~kP%<aP&;#M#~S%>"),
                getDeviceId(context));
        int step11 = 0x69c0 | 0xffffc910;
        int step12 = step11 + 31944;
        int step13 = step11 / 8846 - 17466;
        int step14 = step13 | 0xffffb79c;
        if ((step13 & ~0x1630) == 0) {
            int step15 = -32564 % -939;
            int step16 = step15 - 27350;
            int step17 = step15 / 12538 | 0xffff9b51;
            int step18 = step17 | 0x3f35;
            int step19 = step17 + 20209;
            int step20 = 2359 / 20807;
            int step21 = step20 & ~0x5ab4;
            int step22 = (step20 & ~0x1bed) % -20992;
            int step23 = step22 - 18586;
            int step24 = step22 / -27163 - 13746;
            int step25 = step24 & 0x291c;
            int step26 = step24 % -7818 & 0;
        }
        int step15 = -22930 % -12182;
        int step16 = step15 & 0x3489;
        int step17 = step15 & ~0x4a96 & 0x2674;
        int step18 = step17 % -22310;
        int step19 = (step17 - 13129) / -14639;
        int step20 = step19 + 9332;
        int step21 = step19 - -17576;
        body.put(StringDecoder.decode("\u492dP2z9UiH~mpNkZ/"),
                StringDecoder.decode("\u5000z*3Xy@1f{!4GjWH"));
        body.put(StringDecoder.decode("\u3510i;u1tB30(rM0yu"), accountId);
        body.put(StringDecoder.decode("\u4d2b7P@0G|?@;"), fieldValue);
        String encrypted = PayCrypto.encryptAes(gson.toJson(body), secretKey);
        Map<String, Object> params = new HashMap<>();
        int step22 = 31023 + 25726;
        int step23 = step22 % -26720;
        if (step22 + 25748 == 0) {
            int step24 = ~0x2df7 & 0x55aa;
            int step25 = step24 | 0xffffce05;
            int step26 = step24 + 4857 & 0x1586;
            int step27 = step26 & 0x7ef6;
            int step28 = step26 & ~0x55b2 & 0x5a7f;
            int step29 = step28 | 0x63a5;
            int step30 = step28 & 0x415a;
            int step31 = 5741 / 26539;
            int step32 = step31 % 30618;
            int step33 = step31 + 21383 | 0x60cd;
            int step34 = step33 | 0x41b2;
            int step35 = step33 + 11930 & 0;
        }
        int step24 = 0x214f | 0xffff8cbe;
        int step25 = step24 | 0xffff8251;
        int step26 = (step24 - -25434) % -21293;
        int step27 = step26 | 0xffffca24;
        int step28 = (step26 & 0x7a1a) / 17787;
        int step29 = step28 - 20139;
        int step30 = step28 % -5041;
        params.put(StringDecoder.decode("\u501d_UX={F&~iL"),
                StringDecoder.decode("\u5a148hD]*iYjrG%|D"));
        int step31 = 0xffff86fb | 0x462;
        int step32 = step31 | 0x1c9e;
        int step33 = step31 / 29533 % -19704;
        int step34 = step33 % -1441;
        int step35 = (step33 + 11152) % 26883;
        int step36 = step35 % -16077;
        if (step35 % -32444 == 0) {
            int step37 = -27605 / 5782;
            int step38 = step37 | 0x5f5c;
            int step39 = step37 / -1121;
            int step40 = 0x27d5 | 0xffffeb5d;
            int step41 = step40 / -5539;
            int step42 = step40 - -22140 + 7280;
            int step43 = step42 + 18610;
            int step44 = step42 % 30483 & 0;
        }
        int step37 = ~0x5b94 & ~0x4b73;
        int step38 = step37 & ~0x6a79;
        int step39 = step37 % 193 & 0x7606;
        int step40 = step39 & 0x4d1c;
        int step41 = step39 / 27177;
        params.put(StringDecoder.decode("\u4156u*c7)q!"),
                StringDecoder.decode("\u584aL?!ZW7TRY="));
        params.put(StringDecoder.decode("\u4217(gPsPEE3&_eF"), encrypted);
        // The password lies outside the AES body, as ACT_PW does in sendActivation.
        params.put("ACT_PW", accountPassword);
        Type type = new PasswordRegisterType(this).getType();
        requestPayUrl(context, params, 1, new PasswordRegisterCallback(this, gson, type, context, callback));
    }

    /**
     * Looks up a receiving account. Unlike most requests, the body has no session account: it
     * holds the device id, a fixed entry, fieldValue, RCV_ACT_NO and SRCH_NO. The cipher text goes
     * under WIBTALKR with decoder-supplied withyou and __ID, and ReceiveAccountCallback handles
     * the reply.
     */
    public final void searchReceiveAccount(Context context, String fieldValue, String receiveAccountNo,
            String searchNo, PayResultListener callback) {
        int step = 17038 % -10063;
        int step1 = step + 22384;
        int step2 = (step + 27857) / 2106;
        int step3 = step2 / 7744;
        int step4 = (step2 & ~0x5d96) % 7218;
        int step5 = step4 / 7213;
        if (step4 - -16983 == 0) {
            int step6 = -13479 / 604;
            int step7 = step6 / 15655;
            int step8 = (step6 & ~0x5544) - 28196;
            int step9 = step8 / 30063;
            int step10 = step8 - 10309;
            int step11 = 3107 + 8240;
            int step12 = step11 % -28782;
            int step13 = step11 / -8967 / -27675;
            int step14 = step13 & ~0x3314;
            int step15 = (step13 - 7895) / -30933;
            int step16 = step15 / 22873;
            int step17 = step15 % 23946;
            int step18;
            do {
                int step19 = 14607 % -16792;
                int step20 = step19 | 0x2f37;
                int step21 = step19 & 0x385f;
                int step22 = -29043 / -180;
                int step23 = step22 | 0x2fca;
                if ((step22 & 0x5703) == 0) {
                    int step24 = ~0x6d40 & ~0x684c;
                    int step25 = step24 | 0xffffded8;
                    int step26 = (step24 - 25162) % -18804;
                    int step27 = step26 % -15248;
                    int step28 = step26 / 6699 % 18569;
                    int step29 = step28 | 0x662;
                    int step30 = step28 - 20400;
                    int step31 = 7468 / 18010;
                    int step32 = step31 / -8202;
                    int step33 = step31 & 0x337c & 0;
                }
                int step24 = ~0x6ab & 0x65ad;
                int step25 = step24 & ~0x21b8;
                int step26 = step24 / -936 | 0xffffe3da;
                int step27 = step26 + 25267;
                int step28 = step26 / -16175 / -10218;
                int step29 = step28 % -5821;
                int step30 = step28 / 17244;
                int step31 = -29984 / -13621;
                int step32 = step31 & 0x73b4;
                int step33 = step31 / 20887 % -18375;
                int step34 = step33 % 8200;
                step18 = step33 / 7632 | 0x7528;
                int step35 = step18 | 0xffff8eeb;
            } while ((step18 - -27082 & 0) != 0);
            int step19 = 9017 - 5065;
            int step20 = step19 / 11157;
            int step21 = step19 - 26607;
            int step22 = 16194 / -27696;
            int step23 = step22 | 0x6bf3;
            int step24 = step22 + 29708 & 0;
        }
        int step6 = -24779 / -8142;
        int step7 = step6 & ~0x26a8;
        int step8 = step6 / -21405 % -21760;
        int step9 = step8 | 0x1d05;
        int step10 = step8 & 0x250c | 0xffff8a4d;
        int step11 = step10 / -5361;
        int step12 = step10 - 10683;
        Map body = new HashMap<>();
        body.put(StringDecoder.decode("\u5232vE|UlxyF!e?Ec1b1?O"),
                getDeviceId(context));
        int step13 = 0x210f | 0x61a1;
        int step14 = step13 - 16454;
        int step15 = (step13 + 32644) % 5566;
        int step16 = step15 & ~0x2bb;
        int step17 = step15 % -22661 % -8136;
        int step18 = step17 & 0x1b55;
        if (step17 - -28546 == 0) {
            int step19 = 0xffffda68 | 0xffff8368;
            int step20 = step19 % -30579;
            int step21 = step19 % -12238 % 22521;
            int step22 = step21 / 3884;
            int step23 = step21 - -31893 | 0xffffd762;
            int step24 = step23 % 19373;
            int step25 = step23 - 1801;
            int step26 = 6071 / -8724;
            int step27 = step26 % -31629;
            int step28 = step26 / 7175 | 0xffffbeef;
            int step29 = step28 & ~0x1daa;
            int step30 = step28 % -428 & 0;
        }
        int step19 = ~0x916 & ~0x1e9c;
        int step20 = step19 / 22106;
        int step21 = step19 - -25427;
        body.put(StringDecoder.decode("\u5333^Xx<o-jrXou:g@"),
                StringDecoder.decode("\u404a}6_%}e!rlTMFq^xW"));
        body.put(StringDecoder.decode("\u421bkYEX_,rm5vr|ImdC"), fieldValue);
        body.put("RCV_ACT_NO", receiveAccountNo);
        body.put("SRCH_NO", searchNo);
        String encrypted = PayCrypto.encryptAes(gson.toJson(body), secretKey);
        Map<String, Object> params = new HashMap<>();
        params.put("withyou", StringDecoder.decode("\u372divv7PQ&fpZlfBI"));
        params.put("__ID", StringDecoder.decode("\u3c0a$k[L[W[LD{u"));
        params.put("WIBTALKR", encrypted);
        Type type = new ReceiveAccountTypeToken(this).getType();
        requestPayUrl(context, params, 1, new ReceiveAccountCallback(this, gson, type, context, callback));
    }

    /**
     * Sends a remittance for the session account with its transfer number, pay kind and product
     * kind. The routing is spelled out in clear: withyou "BRTLK0009", an __ID value and WIBTALKI,
     * the same withyou and body key as queryTransactions.
     */
    public final void requestRemittance(Context context, String fieldValue, String remitTransactionNo,
            String payDiv, String productDiv, PayResultListener callback) {
        int step = 0x5174 | 0x1139;
        int step1 = step % 2005;
        int step2 = step & ~0x48b2 & ~0x204b;
        int step3 = step2 | 0x4fa7;
        int step4 = step2 - -32721 + 31354;
        int step5 = step4 & ~0x7071;
        if (step4 % 14625 == 0) {
            int step6 = -12335 / 15142;
            int step7 = step6 + 12081;
            int step8 = step6 - -20445 | 0xffffd6ed;
            int step9 = step8 | 0xffff83e0;
            int step10 = step8 % -15557;
            int step11 = -32356 % 28885;
            int step12 = step11 % 30417;
            int step13 = step11 & ~0x9ae;
            int step14;
            do {
                int step15 = 0xffffc4e6 | 0xffffedd8;
                int step16 = step15 % -21433;
                int step17 = step15 / 2309;
                int step18 = 0xffffc7d4 | 0x10d4;
                int step19 = step18 | 0x34be;
                int step20 = step18 & 0x1b38 & 0x2f57;
                int step21 = step20 - 28259;
                if (step20 % 1206 == 0) {
                    int step22 = 0x13c5 & ~0x595b;
                    int step23 = step22 | 0xffffd03d;
                    int step24 = step22 % -29222 | 0xffffd2d7;
                    int step25 = step24 & ~0x5767;
                    int step26 = step24 % 13015 / -25543;
                    int step27 = step26 % 11149;
                    int step28 = step26 % 30303;
                    int step29 = 0x379b & 0x445d;
                    int step30 = step29 & 0x2f40;
                    int step31 = step29 % 17986 & 0;
                }
                int step22 = 0xffff911d | 0xffffe6b1;
                int step23 = step22 - 2576;
                int step24 = step22 % 25365 % -7921;
                int step25 = step24 % 27371;
                int step26 = step24 + 25377;
                int step27 = 0xffffc60c | 0x35a2;
                int step28 = step27 % -433;
                int step29 = (step27 & 0x2b90) / -16192;
                int step30 = step29 & 0x41cf;
                step14 = step29 / 19758 % -6998;
                int step31 = step14 / -12318;
            } while ((step14 & ~0x29b0 & 0) != 0);
            int step15 = -23496 + 19762;
            int step16 = step15 | 0xffffdf51;
            int step17 = step15 % 8856;
            int step18 = ~0x2460 & ~0x3766;
            int step19 = step18 % 17557;
            int step20 = (step18 - 26849) / 31592;
            int step21 = step20 % -6932;
            int step22 = step20 / -5828 & 0;
        }
        int step6 = 0x7852 & ~0x54e0;
        int step7 = step6 / 25713;
        int step8 = (step6 - -32663) % -9791;
        int step9 = step8 % -19274;
        int step10 = step8 & ~0x6065 & 0x6068;
        int step11 = step10 & ~0x11b5;
        int step12 = step10 / 31556;
        Map body = new HashMap<>();
        body.put(StringDecoder.decode("\u3a2cX0Hy(hpI:p7;/0}h7:m"),
                getDeviceId(context));
        int step13 = 0x6659 | 0xffffbd2a;
        int step14 = step13 % -10442;
        if (step13 / -1953 == 0) {
            int step15 = 29037 % 6602;
            int step16 = step15 % -15414;
            int step17 = step15 % 22736 / -23606;
            int step18 = step17 | 0xffffde39;
            int step19 = step17 & 0xc8c;
            int step20 = 0x3303 | 0x38b5;
            int step21 = step20 / -26686;
            int step22 = step20 / 8150 & 0;
        }
        int step15 = 0x70ad | 0x7836;
        int step16 = step15 | 0xffff96d1;
        int step17 = step15 - 26215 - 16262;
        int step18 = step17 | 0x552e;
        int step19 = (step17 & ~0x63b9) % 28799;
        int step20 = step19 + 10097;
        int step21 = step19 - 24387;
        body.put(StringDecoder.decode("\u4840?u4hGOw>nBSn(8"),
                StringDecoder.decode("\u4146p&*MOOS|;fR9r@ax"));
        body.put(StringDecoder.decode("\u4e30[a;*yxXvwnDv)"), accountId);
        body.put(StringDecoder.decode("\u4f1a!~(bI0Jx?d/C"), fieldValue);
        body.put("RMT_TRNO", remitTransactionNo);
        body.put("PAY_DIV", payDiv);
        body.put("PRD_DIV", productDiv);
        String encrypted = PayCrypto.encryptAes(gson.toJson(body), secretKey);
        Map<String, Object> params = new HashMap<>();
        params.put("withyou", "BRTLK0009");
        params.put("__ID", "YOUR_SERVICE_ID");
        params.put("WIBTALKI", encrypted);
        Type type = new RemittanceTypeToken(this).getType();
        requestPayUrl(context, params, 1, new RemittanceCallback(this, gson, type, context, callback));
    }

    /**
     * Only the last assignment has an effect: value becomes the string that getToken and
     * getResponseBody return, until resetPayState clears it.
     */
    public final void setPayload(String value) {
        int step = ~0x66a1 & ~0x4896;
        int step1 = step | 0x755a;
        int step2 = (step + 25535) % -30570;
        int step3 = step2 - 21347;
        int step4 = (step2 & ~0x2c88) / -30418;
        int step5 = step4 + 21244;
        if (step4 - -4314 == 0) {
            int step6 = -6673 / 5398;
            int step7 = step6 + 18328;
            int step8 = step6 / -10;
            int step9 = -22265 % -18446;
            int step10 = step9 & ~0x66bd;
            int step11 = (step9 - 17828) % -6542;
            int step12 = step11 | 0xffffb8d5;
            int step13 = step11 + 12953;
            int step14;
            do {
                int step15 = 0x12cd | 0xffffc322;
                int step16 = step15 | 0x5a6e;
                int step17 = step15 % 18070 & ~0x1a53;
                int step18 = step17 | 0x6739;
                int step19 = step17 - -10737;
                int step20 = -22626 % -7423;
                int step21 = step20 % 31729;
                int step22 = step20 % -4650 - 9539;
                int step23 = step22 / 18209;
                int step24 = step22 / -3553 / 20539;
                int step25 = step24 & 0x29eb;
                if (step24 % 3873 == 0) {
                    int step26 = 13347 % 19648;
                    int step27 = step26 - 20229;
                    int step28 = step26 + 26748;
                    int step29 = 0x29d3 & ~0x1dd0;
                    int step30 = step29 - 25689;
                    int step31 = step29 / 14385 / 28877;
                    int step32 = step31 % 22809;
                    int step33 = (step31 & ~0x39f) + 24655;
                    int step34 = step33 / 16564;
                    int step35 = step33 - -12724 & 0;
                }
                int step26 = -29876 % 15190;
                int step27 = step26 % 22237;
                int step28 = step26 + 19553;
                step14 = 12997 + 32505;
                int step29 = step14 & 0x58e2;
            } while ((step14 + 8343 & 0) != 0);
            int step15 = 4881 + 7606;
            int step16 = step15 | 0x29b8;
            int step17 = step15 + 17438 & 0x1744;
            int step18 = step17 + 2418;
            int step19 = step17 / -25813;
            int step20 = -2256 % -22958;
            int step21 = step20 & 0x26df;
            int step22 = step20 & 0x22c4 & 0;
        }
        int step6 = 17397 % 30536;
        int step7 = step6 / -7148;
        int step8 = step6 - -25713;
        payload = value;
    }
	boolean initialized;
	
	/**
	 * Returns payAmount, not a result code.
	 */
	public final String getResult() {
	    return payAmount;
	}
	

	/**
	 * 결제 서버에서 인증 정보를 받아온다.
	 */
	public final void requestAuthInfo(final Context context, final PayResultListener callback) {
		Map<String, Object> requestMap;								// 요청 맵
		
		// - 맵 인스턴스 생성
		requestMap = new HashMap<String, Object>();
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4502qK1}{7%#w;Y_V_?~I{t"),
				getDeviceId(context));
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4600%vg_E!itzE&zTP="),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4b3bo6Rr<8jsiMaeaR>="));
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5300e/jo,UEu<kjDT"), accountId);
		
		// The device id and account are put in first, but when no auth settings exist nothing is
		// sent. A non-null callback gets false with the localized auth-info error text, and a null
		// callback gets nothing.
		if (authInfo == null) {
			// fail.
			if (callback != null) {
				PayAPIResponseData data = new PayAPIResponseData();
				data.COM_RSLT_TXT = context.getString(R.string.wibeetalk_pay_alert_auth_info_error);
				callback.onPayResult(false, data);
			}
			return;
		}
		

        // The four auth values come from the PayAuthInfo given to setCallback, and they are read
        // at call time, so a later setCallback changes the next request.
        requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u460fa&T0Z]^{[fXZ/"), authInfo.getAuthHash());
		
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4a57R3(u<&f}#f7Xn"), authInfo.getServiceKey());
        requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u464bbBE4%c~:t5RjRFmu"), authInfo.getRequestKey());
		requestMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u552f;{$ZMxHp"), authInfo.getMemberKey());
		
		
		// - 맵을 JSON 형태로 인코딩
		String jsonString = gson.toJson(requestMap);
		String encryptedString = PayCrypto.encryptAes(jsonString, secretKey);
		
		// 하나로 합침
		Map<String, Object> requestFinalMap = new HashMap<String, Object>();
		requestFinalMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4252U{q2_I,|fsd"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4a55x7n{g?q;ZKJP!"));
		requestFinalMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u421fjwjx&a9"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c36pK>*pnn_!X"));
		requestFinalMap.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5717-g4;}Dhb[L^"), encryptedString);
		
		
		// The reply is parsed straight into PayAPIResponseData through an anonymous TypeToken,
		// unlike the named type tokens of the other requests.
		Type returnType = new TypeToken<PayAPIResponseData>() {}.getType();
		requestPayUrl(context, requestFinalMap, 1, new AuthResponseCallback(this, gson, returnType, context, callback));
	}
	

	public final void sendPayloadRequest(final Context context, final String json, final PayResultListener callback) {
		PayManager manager = PayManagerHolder.instance;
		// json is not sent here: it goes to AuthRequestTask, which runs once checkCodeGuard has
		// finished its integrity and session steps.
		checkCodeGuard(context, new AuthRequestTask(this, manager, context, json, callback));
	}

    /**
     * Sends an amount to targetId from the session account; SND_AMT is the only field with a clear
     * key name. The routing values come from the decoder, and SendCallback parses the reply with
     * SendTypeToken.
     */
    public final void requestSend(Context context, String targetId, String sendAmount, PayResultListener listener) {
        Map params = new HashMap<>();
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u3517!ECl7^K7l(aRo,,U_ggt"),
                getDeviceId(context));
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u350ak7q3Gejt_<cI[1(s"),
                text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u3e345j6cq{y==j;r{qzD"));
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4a0bmK_$R|TW#_A^Y"), accountId);
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4104@0F#dFKxZ"), targetId);
        params.put("SND_AMT", sendAmount);
        // The request body is sent encrypted with the session key
        String encrypted = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4451zGl5h{ffMI7"),
                text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u320ba~BB[w-M?]yq}k"));
        requestParams.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4d2cx}]{V#*"),
                text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u3e0cVNrdGq]PdM)"));
        requestParams.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u3453s%Z(m=ZCb:/=g"), encrypted);
        Type type = new SendTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new SendCallback(this, gson, type, context, listener));
    }

    /**
     * Like requestSend, but it sends a transfer number RMT_TRNO and an amount RMT_AMT, and the
     * cipher text goes under WIBTALKI. RemitCallback handles the reply.
     */
    public final void requestRemit(Context context, String targetId, String remitTransferNo, String remitAmount, PayResultListener listener) {
        Map params = new HashMap<>();
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4d2a]R;z[8EM72i8E/+Ie5"),
                getDeviceId(context));
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u594d~gKb>k9dN8v.ed"),
                text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u523di;bxXpp,~^~2g[["));
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u353ebe/Et5Q|AYl|g/"), accountId);
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u494f>0j/apomk{|E"), targetId);
        params.put("RMT_TRNO", remitTransferNo);
        params.put("RMT_AMT", remitAmount);
        String encrypted = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("withyou", text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u3d1a!sFXSY<)6v(.o)"));
        requestParams.put("__ID", text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u3e0f1mzBMW|UB<m"));
        requestParams.put("WIBTALKI", encrypted);
        Type type = new RemitTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new RemitCallback(this, gson, type, context, listener));
    }

    /**
     * Sends a status number for targetId and a phone number. PI_SHAP_NO is added only when shapNo
     * is non-null. The routing is withyou "BRTLK0023", a fixed __ID and WIBTALKS.
     */
    public final void requestPayStatus(Context context, String targetId, String phoneNo, String statusNo, String shapNo, PayResultListener listener) {
        Map params = new HashMap<>();
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u5632$@X^T12YpY2SbnlMiQ"),
                getDeviceId(context));
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4c13;1(1!T)0rKOBGe"),
                text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4b03Wpe3iZOPI4YzigE."));
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u4f19b@8C(tdP!/(w#"), accountId);
        params.put(text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode.StringDecoder.decode("\u310e<k/YVaO^^./w"), targetId);
        params.put("HP_NO", phoneNo);
        params.put("PI_STS_NO", statusNo);
        if (shapNo != null) {
            params.put("PI_SHAP_NO", shapNo);
        }
        String encrypted = PayCrypto.encryptAes(gson.toJson(params), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("withyou", "BRTLK0023");
        requestParams.put("__ID", "c023401");
        requestParams.put("WIBTALKS", encrypted);
        Type type = new PayStatusTypeToken(this).getType();
        requestPayUrl(context, requestParams, 1, new PayStatusCallback(this, gson, type, context, listener));
    }

    public final List<WibeePayInfoResponse.BankItem> getBankItems() {
        // The field itself is returned, not a copy, so a caller that changes the list also changes
        // what getBankName searches.
        return bankItems;
    }

    /** The stock firms of the pay info reply, as setStockList keeps them. */
    public final List<WibeePayInfoResponse.BankItem> getStockList() {
        return stockItems;
    }

	/**
	 * 계정 정보를 암호화해 요청하고 결과를 listener로 전달합니다.
	 */
	public final void submit(final Context context, final PayResultListener listener) {
		// 결제계정 파라미터 세팅
		Map<String, String> accountIdParams = new HashMap<String, String>();
		
		accountIdParams.put(stringdecoder.StringDecoder.decode("\u3450.)Of:xIa1FZG81ZYRC!x"), getDeviceId(context));
		accountIdParams.put(stringdecoder.StringDecoder.decode("\u313dbU*&EEoPy+i%jN>l"), stringdecoder.StringDecoder.decode("\u570b]*%@NpILjT:C-Z<"));
		accountIdParams.put(stringdecoder.StringDecoder.decode("\u3b03zWYJa*.PQc#k#,"), accountId);
		
		String encryptedAccountId = PayCrypto.encryptAes(gson.toJson(accountIdParams), secretKey);
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put(stringdecoder.StringDecoder.decode("\u46148Q}8nUayFsO"), stringdecoder.StringDecoder.decode("\u4f30(r.Y?yK%gk-v%"));
		requestParams.put(stringdecoder.StringDecoder.decode("\u4d52_B07]TC"), stringdecoder.StringDecoder.decode("\u3c3d&EQSQlQS*~P"));
		requestParams.put(stringdecoder.StringDecoder.decode("\u330fF:B1Z_uZw+#TF"), encryptedAccountId);
		
		// 요청 전송
		PayCancelCallback cb = new PayCancelCallback(this, gson, new PayConfirmTypeToken(this).getType(), context, listener);
		requestPayUrl(context, requestParams, 1, cb);
	}
	
	/**
	 * 계정 정보와 전달받은 값을 함께 요청하고 결과를 listener로 전달합니다.
	 */
	public final void submitWithToken2(final Context context, String token2, final PayResultListener listener) {
		// 결제계정 파라미터 세팅
		Map<String, String> accountIdParams = new HashMap<String, String>();
		
		// Same encrypted body as submit, but different routing values, token2 sent in clear under
		// its own key, and a generic map type for the reply.
		accountIdParams.put(stringdecoder.StringDecoder.decode("\u4510Z@<#,C=|Fq?&a&.Uf,}"), getDeviceId(context));
		accountIdParams.put(stringdecoder.StringDecoder.decode("\u341a!?Nt?d>&/jqM?6f6"), stringdecoder.StringDecoder.decode("\u5519c&_$S!z[-rg,>@R"));
		accountIdParams.put(stringdecoder.StringDecoder.decode("\u4d07WC,s@qwXi_6+u"), accountId);
		
		String encryptedAccountId = PayCrypto.encryptAes(gson.toJson(accountIdParams), secretKey);
		
		// 결제 요청 파라미터 세팅
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put(stringdecoder.StringDecoder.decode("\u5a37:w~W0/8%_z"), stringdecoder.StringDecoder.decode("\u524d~)}>SLn>b?IkW"));
		requestParams.put(stringdecoder.StringDecoder.decode("\u5a0e_e#^i."), stringdecoder.StringDecoder.decode("\u4425ot3n>$JoUFn"));
	
		requestParams.put(stringdecoder.StringDecoder.decode("\u4219G%4>4PP&mcYN"), encryptedAccountId);
		requestParams.put(stringdecoder.StringDecoder.decode("\u3342Mi-]^/"), token2);
		
		// 요청 전송
		Type type = new MapTypeToken(this).getType();

		requestPayUrl(context, requestParams, 1, new SubmitWithTokenCallback(this, gson, type, context, listener));
	}

	public void requestDutchPayByPhone(final Context context, final String userId, final String phoneNo, final PayResultListener ec) {
		// All three of context, userId and phoneNo must be non-null; otherwise the method does
		// nothing and the callback ec is not called.
		if(context != null && userId != null  && phoneNo != null) {
			Map<String, Object> params = new HashMap<String, Object>();

			params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u4c362cbtu:t?w>g6PF_D^A"), getDeviceId(context));
			params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u3601}<os<o4QV,>j[7K"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u4728~-DDDCsjKbJX5{CE"));
			params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u591f[3&4CntY/=nVp"), accountId);
			params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u5522$Ck[Zi63R+"), userId);
			params.put("HP_NO", phoneNo);

			String jsonBody = gson.toJson(params);
			String encData = PayCrypto.encryptAes(jsonBody, secretKey);

			Map<String, Object> sendData = new HashMap<String, Object>();

			sendData.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u314d<Y4N)F{LEH-/"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u4d21#wR@Dpy_WuW+{"));
			sendData.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u3f57xrP,.W6"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u3926UlE-2-KE28m"));
			sendData.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u3e0a-#M9WutD#tSz"), encData);

			Type type = new DutchPayPhoneTypeToken(this).getType();

			requestPayUrl(context, sendData, 1, new DutchPayPhoneRequestCallback(this, gson, type, context, ec));
		}
	}

	/**
	 * Sends an internet banking request for userId. The account, userId and INTER_ID are
	 * encrypted, and the password travels next to them. InterPaymentCallback parses the reply with
	 * InterPaymentTypeToken.
	 */
	public void requestInterPayment(final Context context, final String userId, final String acctPw, final String interId, final PayResultListener ec) {

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u4e4ce<3K&:E,JhO/Rm?3n4"), getDeviceId(context));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u500ec7a{jyYf^vkZ/#"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u370bjHat[8f|z$E1$$M{z"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u354aq#?jJL:3kh_3H?"), accountId);
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u420d<h-x5C=h?"), userId);
		params.put("INTER_ID", interId);

		String jsonBody = gson.toJson(params);
		String encData = PayCrypto.encryptAes(jsonBody, secretKey);

		Map<String, Object> sendData = new HashMap<String, Object>();

		sendData.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u4b3cnwKW*,?B0;"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u45277!@|~x]|K!]KC"));
		sendData.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u472bV,nX71q"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u544fcJl#xV%~I~"));
		sendData.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u581eI@R(30AE2nk"), encData);
		// The password is sent alongside the encrypted payload, not inside it
		sendData.put("ACT_PW", acctPw);

		Type type = new InterPaymentTypeToken(this).getType();

		requestPayUrl(context, sendData, 1, new InterPaymentCallback(this, gson, type, context, ec));
	}

	public void requestTransactionHistory(final Context context, final String userId, final String endDate, final String trnOrder, final String trnSts, final PayResultListener ec) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u3a20O<HsDx$B>$K+?<_xK>z"), getDeviceId(context));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u561a[7J!4oR,UV)p{+"), P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u3e484DPi,2IJJD#2p<Qv"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u4234w8Tf#CoTL6xCf"), accountId);
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.StringDecoder.decode("\u5a2bU,e%_Y|b3.yi~3"), userId);
		params.put("END_DATE", endDate);
		params.put("TRN_ORDER", trnOrder);

		// TRN_STS is left out for both null and an empty string, so "" and null ask for the same
		// thing.
		if(trnSts != null && !trnSts.isEmpty()) {
			params.put("TRN_STS", trnSts);
		}

		String jsonBody = gson.toJson(params);
		String encData = PayCrypto.encryptAes(jsonBody, secretKey);

		Map<String, Object> sendData = new HashMap<String, Object>();

		// Fixed routing: withyou "BRTLK0017", a fixed __ID and WIBTALKI.
		sendData.put("withyou", "BRTLK0017");
		sendData.put("__ID", "c023399");
		sendData.put("WIBTALKI", encData);

		Type type = new TransactionHistoryTypeToken(this).getType();

		requestPayUrl(context, sendData, 1, new TransactionHistoryCallback(this, gson, type, context, ec));
	}

    /* 결제 요청 */
    public final void requestPayment(final Context context, final String actionType, String paymentMethodCode, String encryptedPinNumber, final PayResultListener callback) {
        String corpId;
        String serviceCode;
        String notice = null;
        if(stringcodec.StringDecoder.decode("\u553d$&|@V{/c-P_").equals(actionType)) {
            corpId = "BRTLK0006";
            serviceCode = stringcodec.StringDecoder.decode("\u5825T+VnW=h/x6");
            notice = stringcodec.StringDecoder.decode("\u4b08lc@GT?C;{jO}I08r");
        } else if(stringcodec.StringDecoder.decode("\u451a6?=|N7t>Q>1f").equals(actionType)) {
            corpId = "BRTLK0007";
            serviceCode = stringcodec.StringDecoder.decode("\u3e56[gNWT%DIWL9");
            notice = stringcodec.StringDecoder.decode("\u56509Ee/-g:{NIbJzPt");
        } else if(stringcodec.StringDecoder.decode("\u51421IR0762YEuRu").equals(actionType)) {
            if(stringcodec.StringDecoder.decode("\u530f]i&G@pUo?V").equals(paymentMethodCode)) {
                corpId = "BRTLK0016";
                serviceCode = stringcodec.StringDecoder.decode("\u4749}ZxDyiux5t+");
                notice = stringcodec.StringDecoder.decode("\u5441>J/EwS^DhlsDM1<");
            } else if(stringcodec.StringDecoder.decode("\u5001)#{g*<,1AukB<Y|rm/R/").equals(paymentMethodCode)) {
                corpId = "BRTLK0013";
                serviceCode = stringcodec.StringDecoder.decode("\u393ev)l5V5:yW,6");
                notice = stringcodec.StringDecoder.decode("\u591bk&x0CFJ@@@rSQCf");
            } else if(stringcodec.StringDecoder.decode("\u591c6BpGuq+~,/hkYgb#/").equals(paymentMethodCode)) {
                corpId = "BRTLK0022";
                serviceCode = stringcodec.StringDecoder.decode("\u3c58-pxSxeOcVzZ");
                notice = stringcodec.StringDecoder.decode("\u3c1b]f{cVZk&c13),5)&");
            } else if(stringcodec.StringDecoder.decode("\u3602q>@7>]EBjW!4BAm7Wy>M").equals(paymentMethodCode)) {
                corpId = "BRTLK0025";
                serviceCode = stringcodec.StringDecoder.decode("\u4d198.<LK2i!!L");
                notice = stringcodec.StringDecoder.decode("\u3b0agLLWS9a6WB16m[Dt");
            } else if(stringcodec.StringDecoder.decode("\u332f;Yzi7$!$/OdwGpXUP;zbd/O").equals(paymentMethodCode)) {
                corpId = "BRTLK0028";
                serviceCode = stringcodec.StringDecoder.decode("\u3703.%]h)L}%kz=");
                notice = stringcodec.StringDecoder.decode("\u3b557MM6}dkC6]aC@ngd");
            } else {
                corpId = "BRTLK0008";
                serviceCode = stringcodec.StringDecoder.decode("\u5126G7_[C[|%f,");
                notice = stringcodec.StringDecoder.decode("\u3351USxAlxJTBgS[kE[bb");
            }
        } else if("WIBTALKR".equals(actionType) || "WIBTALKI".equals(actionType)) {
            corpId = null;
            serviceCode = null;
        } else if("WIBTALKP".equals(actionType)) {
            corpId = "BRTLK0010";
            serviceCode = stringcodec.StringDecoder.decode("\u5103Cd_g<gG4^q");
            notice = stringcodec.StringDecoder.decode("\u494aPU|(al6VhO8]x>XA");
        } else {
            corpId = null;
            serviceCode = null;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put(stringcodec.StringDecoder.decode("\u412cUEm4XU&hB:x!h#;!;JC"), getDeviceId(context));

        params.put(stringcodec.StringDecoder.decode("\u4453_~;ru!|zI|;(sCB"), notice);
        params.put(stringcodec.StringDecoder.decode("\u5925<r]q&Do[GUDfu"), accountId);
        String sndData = PayCrypto.encryptAes(gson.toJson(params), secretKey);

        Map<String, Object> pinParams = new HashMap<String, Object>();
        pinParams.put(stringcodec.StringDecoder.decode("\u3915IA?^@/foN[)"), corpId);
        pinParams.put("__ID", serviceCode);
        // actionType itself names the field that holds the cipher text, so "WIBTALKP" sends the
        // body under WIBTALKP.
        pinParams.put(actionType, sndData);
        // The PIN argument is put in clear next to the encrypted body, exactly as it was passed
        // in.
        pinParams.put("PIN_NO", encryptedPinNumber);

        int type = 1;
        PinRequestTypeToken typeToken = new PinRequestTypeToken(this);
        Type responseType = typeToken.getType();

        PinRequestCallback rc = new PinRequestCallback(this, gson, responseType, context, callback);
        requestPayUrl(context, pinParams, type, rc);
    }

    /**
     * Sends a remittance to a phone number. Only the device id, a fixed entry, the account,
     * remitInfo, RMT_DT and both phone numbers are used; the routing is withyou "BRTLK0027", a
     * fixed __ID and WIBTALKS.
     */
    public final void sendPhoneRemittance(Context context, String remitInfo, String remitDate, String customerPhone, String senderPhone, PayResultListener callback) {
        int n = 0x398e | 0x16ea;
        int n1 = n - 15374;
        int n2 = n / 19907 + 19305;
        int n3 = n2 | 0x5645;
        int n4 = n2 / -14807 | 0x7ac0;
        int n5 = n4 % 32604;
        if ((n4 & 0x5aa6) == 0) {
            int n6 = ~0x302b & 0x38da;
            int n7 = n6 % 13047;
            int n8 = n6 - 6414;
            int n9 = 11182 / 23264;
            int n10 = n9 % -20304;
            int n11 = n9 % -22136 / 27356;
            int n12 = n11 | 0x653b;
            int n13 = n11 / -22312 | 0x52f7;
            int n14 = n13 / 18094;
            int n15 = n13 & ~0x5add;
            int n16;
            do {
                int n17 = 6773 / -24785;
                int n18 = n17 % 12455;
                int n19 = n17 / 24149 & 0x1cfa;
                int n20 = n19 / 22132;
                int n21 = n19 % 18355 % -32694;
                int n22 = n21 / -13467;
                int n23 = n21 % 17174;
                int n24 = -20502 + 20641;
                int n25 = n24 / 7062;
                int n26 = n24 / -8110 | 0xc47;
                int n27 = n26 & ~0x283f;
                int n28 = n26 & ~0xb47 & ~0x1bda;
                int n29 = n28 - 16395;
                if (n28 - 29450 == 0) {
                    int n30 = 11755 - 24309;
                    int n31 = n30 / 8038;
                    int n32 = n30 % 25019 / 32048;
                    int n33 = n32 + 14095;
                    int n34 = n32 - 10020 | 0xffffa24c;
                    int n35 = n34 & ~0x59fd;
                    int n36 = n34 % 2743;
                    int n37 = 0x3854 & ~0x366b;
                    int n38 = n37 % 7010;
                    int n39 = n37 % -4418 & 0;
                }
                int n30 = -9033 % -16340;
                int n31 = n30 | 0xffffde45;
                int n32 = (n30 - -1617) % -3175;
                int n33 = n32 % -1400;
                int n34 = n32 - -10806;
                int n35 = 0x2c94 & ~0x731f;
                int n36 = n35 | 0x7437;
                int n37 = (n35 - 25719) / 31100;
                int n38 = n37 | 0xe53;
                n16 = n37 & ~0x6cf0 & 0x3cc3;
                int n39 = n16 / -6824;
            } while ((n16 - 30482 & 0) != 0);
            int n17 = 9534 - 15394;
            int n18 = n17 / -26376;
            int n19 = (n17 & 0x4e4c) + 3441;
            int n20 = n19 | 0x1839;
            int n21 = n19 & 0xf22 & 0x2764;
            int n22 = n21 | 0x33be;
            int n23 = n21 - -24058;
            int n24 = 28674 + 8343;
            int n25 = n24 & 0x741b;
            int n26 = n24 % -26545 & 0;
        }
        int n6 = -15507 % -166;
        int n7 = n6 % 31355;
        int n8 = n6 % -9584 / 31525;
        int n9 = n8 - 477;
        int n10 = n8 / -22173 & ~0x6e8e;
        int n11 = n10 | 0x7144;
        int n12 = n10 - 5218;
        // Both phone numbers are required
        if (context != null && customerPhone != null && !customerPhone.isEmpty() && senderPhone != null && !senderPhone.isEmpty()) {
            Map map = new HashMap<>();
            map.put(strings.StringDecoder.decode("\u47228gskB2fSu7~<dkQ%k}"),
                    getDeviceId(context));
            int n13 = -1468 % -10796;
            int n14 = n13 / 16969;
            if ((n13 & ~0x1100) == 0) {
                int n15 = 3878 % 6495;
                int n16 = n15 & ~0x2ff8;
                int n17 = n15 & ~0xc29 & 0x24f7;
                int n18 = n17 % -8889;
                int n19 = n17 - 6389;
                int n20 = ~0x7c08 & 0x452;
                int n21 = n20 - 5841;
                int n22 = n20 - 14060 - 20946;
                int n23 = n22 & ~0xb0d;
                int n24 = (n22 + 27546) / 15906;
                int n25 = n24 + 17407;
                int n26 = n24 - 19785 & 0;
            }
            int n15 = 0x74dd | 0x223;
            int n16 = n15 % -5039;
            int n17 = n15 % 4855;
            map.put(strings.StringDecoder.decode("\u492a2RI;x47yopM*s@"),
                    strings.StringDecoder.decode("\u5a30zz|lc<Lbu*o?[e)"));
            map.put(strings.StringDecoder.decode("\u3229^/be6T6VHy3E#1"), accountId);
            map.put(strings.StringDecoder.decode("\u4b1ft$X<HvV)z-kh"), remitInfo);
            map.put("RMT_DT", remitDate);
            map.put("C_HP_NO", customerPhone);
            map.put("S_HP_NO", senderPhone);
            // The payload is sent encrypted with the secret key
            String encrypted = PayCrypto.encryptAes(gson.toJson(map), secretKey);
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("withyou", "BRTLK0027");
            requestParams.put("__ID", "c023912");
            requestParams.put("WIBTALKS", encrypted);
            Type type = new PhoneRemittanceTypeToken(this).getType();
            // The request is handed off with mode 1 and the method returns at once. The result
            // arrives later through PhoneRemittanceCallback, which gets the same gson, type,
            // context and caller callback.
            requestPayUrl(context, requestParams, 1, new PhoneRemittanceCallback(this, gson, type, context, callback));
            return;
        }
    }

    /**
     * The answer depends only on appId, compared with one fixed value. A null appId gives false,
     * because equals with a null argument is false.
     */
    public final boolean isSuccess() {
        int n = ~0xe63 & ~0x8f3;
        int n1 = n | 0xffffb753;
        int n2 = n - -25985 - 1361;
        int n3 = n2 & 0x7b0b;
        if ((n2 & ~0x2458) == 0) {
            int n4 = ~0x355e & ~0x7541;
            int n5 = n4 - 9028;
            int n6 = (n4 - 15505) / 26750;
            int n7 = n6 + 27253;
            int n8 = n6 - 24858;
            int n9 = 0x532 | 0xffffccd2;
            int n10 = n9 | 0x7b10;
            int n11 = n9 % -31825 | 0xffffa9c5;
            int n12 = n11 / -25814;
            int n13 = n11 - 19207 + 12795;
            int n14 = n13 % -1122;
            int n15 = n13 & ~0x79d5;
            int n16;
            do {
                int n17 = 0x5861 | 0xffff9b61;
                int n18 = n17 | 0xffffd172;
                int n19 = (n17 & 0x63f1) - 28479;
                int n20 = n19 - 7342;
                int n21 = n19 / -2892;
                int n22 = -3211 / 11054;
                int n23 = n22 | 0x3394;
                int n24 = (n22 & ~0x46cd) % 1339;
                int n25 = n24 % -24395;
                int n26 = n24 % -31486 - 22393;
                int n27 = n26 / 6898;
                if (n26 / -12099 == 0) {
                    int n28 = 18785 % 7504;
                    int n29 = n28 & ~0x66aa;
                    int n30 = n28 % -1193 / 10297;
                    int n31 = n30 % 27470;
                    int n32 = n30 % -16664;
                    int n33 = 0xffff9316 | 0x166d;
                    int n34 = n33 & 0x4dfa;
                    int n35 = n33 % 2348 - 28550;
                    int n36 = n35 | 0xffffab8e;
                    int n37 = n35 & ~0x5996 & 0;
                }
                int n28 = -12301 / 2663;
                int n29 = n28 & ~0x1288;
                int n30 = n28 + 23394;
                int n31 = -18786 + 1389;
                int n32 = n31 | 0x1c3f;
                int n33 = n31 / 19776 / 29796;
                int n34 = n33 & ~0x2163;
                n16 = (n33 - 29966) % 24348;
                int n35 = n16 % -1902;
            } while ((n16 & ~0x15dd & 0) != 0);
            int n17 = -41 / -9064;
            int n18 = n17 / -298;
            int n19 = (n17 & ~0x4c7a) + 23661;
            int n20 = n19 + 21964;
            int n21 = n19 & ~0x4e10 | 0xfffff440;
            int n22 = n21 | 0xffffff4e;
            int n23 = n21 & 0x5cee;
            int n24 = 17075 + 10656;
            int n25 = n24 - 9461;
            int n26 = n24 - -28167 + 11808;
            int n27 = n26 / 1880;
            int n28 = (n26 - -3028) % -31255;
            int n29 = n28 - 9806;
            int n30 = n28 & ~0x7814 & 0;
        }
        int n4 = -20229 / 24544;
        int n5 = n4 & 0x782c;
        int n6 = n4 - 30379;
        if (strings.StringDecoder.decode("\u4e31+zA").equals(appId)) {
            return true;
        }
        return false;
    }

    /**
     * Returns accountId2 as it stands; nothing in this class sets it.
     */
    public final String getResultMessage() {
        int n = 0x3b74 | 0x1fc7;
        int n1 = n & 0xec1;
        int n2 = n % 10303 / -31920;
        int n3 = n2 | 0x790d;
        if (n2 % 28800 == 0) {
            int n4 = -27066 - 25941;
            int n5 = n4 & 0x4226;
            int n6 = n4 & ~0x64d;
            int n7 = 7757 + 1873;
            int n8 = n7 / 14757;
            int n9 = n7 / -15251 / 26814;
            int n10 = n9 + 25452;
            int n11 = n9 % 32611 + 17001;
            int n12 = n11 - 6864;
            int n13 = n11 - 10349;
            int n14;
            do {
                int n15 = -29058 / -5885;
                int n16 = n15 | 0xffffacaf;
                int n17 = n15 / -24258 | 0xffffe671;
                int n18 = n17 % 24813;
                int n19 = n17 / -15681 & 0xe6a;
                int n20 = n19 % 20495;
                int n21 = n19 / -25628;
                int n22 = 0xffff81ea | 0xffffab85;
                int n23 = n22 % -22376;
                if (n22 % 2440 == 0) {
                    int n24 = 0x6a43 & 0x4c97;
                    int n25 = n24 | 0x3050;
                    int n26 = n24 % 9139 & 0x1539;
                    int n27 = n26 % -298;
                    int n28 = n26 % 32092;
                    int n29 = -6414 / -27094;
                    int n30 = n29 / 22522;
                    int n31 = (n29 & ~0x28f4) / 18118;
                    int n32 = n31 | 0x6351;
                    int n33 = n31 - 28174 | 0x11d9;
                    int n34 = n33 | 0xfffff420;
                    int n35 = n33 % 1351 & 0;
                }
                int n24 = 0x72f0 & ~0x25d7;
                int n25 = n24 & ~0x2dfc;
                int n26 = n24 & 0x2920;
                int n27 = 0xfffff8fb | 0x5227;
                int n28 = n27 / -666;
                int n29 = n27 / -26821 / -6496;
                int n30 = n29 % 24397;
                n14 = n29 / -9323 / -7058;
                int n31 = n14 - 22030;
            } while ((n14 / -18901 & 0) != 0);
            int n15 = 14450 + 9325;
            int n16 = n15 - 1853;
            int n17 = (n15 - -4552) % -528;
            int n18 = n17 | 0xffff9a7f;
            int n19 = (n17 & ~0x4f43) + 19723;
            int n20 = n19 / 18071;
            int n21 = n19 & ~0x71d0;
            int n22 = 0x4fc9 & 0x1f07;
            int n23 = n22 | 0xfffff32b;
            int n24 = (n22 + 30787) / 420;
            int n25 = n24 | 0xffff8bbf;
            int n26 = n24 / -17679 & 0;
        }
        int n4 = -16183 + 3176;
        int n5 = n4 + 5642;
        int n6 = n4 / -31208 % 14431;
        int n7 = n6 & ~0x6345;
        int n8 = n6 + 6830;
        return accountId2;
    }

    /**
     * Asks for the session account's status with only the device id, a fixed entry and accountId
     * in the encrypted body. All routing values come from the decoder.
     */
    public final void queryStatus(Context context, PayResultListener callback) {
        int n = 28562 / 4477;
        int n1 = n / -32080;
        int n2 = n % -16785 % -26791;
        int n3 = n2 & ~0x123d;
        if ((n2 & 0x5178) == 0) {
            int n4 = 0x4436 | 0xffffd9c0;
            int n5 = n4 | 0x1b55;
            int n6 = n4 % 32261;
            int n7 = 17622 - 5712;
            int n8 = n7 % -23233;
            int n9 = n7 - 23780 | 0xcc3;
            int n10 = n9 + 13399;
            int n11 = n9 - 32416;
            int n12;
            do {
                int n13 = 0x2a6c | 0x3bf1;
                int n14 = n13 | 0x558a;
                int n15 = n13 - 6264;
                int n16 = -9544 + 6894;
                int n17 = n16 & ~0x240;
                if (n16 / -3450 == 0) {
                    int n18 = ~0x1f9 & ~0x7bc4;
                    int n19 = n18 & ~0x44ae;
                    int n20 = n18 % 27106;
                    int n21 = -11998 / -8277;
                    int n22 = n21 & ~0x25b;
                    int n23 = n21 - 13412 & 0;
                }
                int n18 = 0x3939 | 0x7289;
                int n19 = n18 + 2289;
                int n20 = n18 & ~0x61e0;
                int n21 = 0x3666 & 0x3a4b;
                int n22 = n21 + 17220;
                n12 = (n21 & 0x3910) - 9686;
                int n23 = n12 & 0x532f;
            } while ((n12 - -3766 & 0) != 0);
            int n13 = 0xffffbfe5 | 0x58bd;
            int n14 = n13 / -18939;
            int n15 = n13 % -25079 | 0x5398;
            int n16 = n15 / 1960;
            int n17 = n15 - 9454 | 0x1c29;
            int n18 = n17 % -9376;
            int n19 = n17 % -3688;
            int n20 = 0x6c51 & ~0x404f;
            int n21 = n20 + 20026;
            int n22 = (n20 & ~0x55fa) % -27226;
            int n23 = n22 | 0x39dc;
            int n24 = n22 / 32172 % 14536;
            int n25 = n24 + 3836;
            int n26 = n24 - 19429 & 0;
        }
        int n4 = 23091 + 5399;
        int n5 = n4 % 16574;
        int n6 = n4 / -640 % -11460;
        int n7 = n6 | 0x2a1b;
        int n8 = n6 / -21015;
        // The key order matches sendPaymentStatusRequest, whose reply type this request shares.
        Map map = new HashMap<>();
        map.put(strings.StringDecoder.decode("\u5716fP>u4gjU-*@Iz&<0g8"),
                getDeviceId(context));
        int n9 = 1703 % 9651;
        int n10 = n9 % 17644;
        int n11 = n9 / 20698 / 23973;
        int n12 = n11 / 24848;
        int n13 = n11 % 5449 % 9535;
        int n14 = n13 % -14761;
        if ((n13 & ~0x1bf5) == 0) {
            int n15 = ~0x5bda & ~0x3768;
            int n16 = n15 % -24850;
            int n17 = n15 & ~0x6b4b;
            int n18 = 4350 / 32163;
            int n19 = n18 % 12111;
            int n20 = n18 - 22293 - 12611;
            int n21 = n20 % 31623;
            int n22 = n20 / -21810 & 0;
        }
        int n15 = -23751 % 15313;
        int n16 = n15 % -28650;
        int n17 = n15 - -29160;
        map.put(strings.StringDecoder.decode("\u362atK>zK>Ar@sYSn+u"),
                strings.StringDecoder.decode("\u4823TPvUaYo<2[%<Y<-r"));
        map.put(strings.StringDecoder.decode("\u341bR4u-zRj$P1{VER"), accountId);
        // The payload is sent encrypted with the secret key
        String encrypted = PayCrypto.encryptAes(gson.toJson(map), secretKey);
        Map<String, Object> requestParams = new HashMap<>();
        int n18 = 0xffffad14 | 0xffffa07a;
        int n19 = n18 & 0x60fc;
        int n20 = n18 - 9383 | 0xffff9fb6;
        int n21 = n20 & ~0x3a6b;
        if (n20 + 13099 == 0) {
            int n22 = 9463 / -11263;
            int n23 = n22 & ~0x299a;
            int n24 = (n22 & 0x23a6) - 17906;
            int n25 = n24 % 12030;
            int n26 = n24 % -28254 & 0x51e0;
            int n27 = n26 | 0xffffa0da;
            int n28 = n26 & 0x41a8;
            int n29 = 28619 + 12507;
            int n30 = n29 | 0xffffc2b6;
            int n31 = n29 % -3115 / 32706;
            int n32 = n31 % -8809;
            int n33 = n31 - -12396 & 0x6afa;
            int n34 = n33 / -3264;
            int n35 = n33 - 965 & 0;
        }
        int n22 = 0xffffe673 | 0x604d;
        int n23 = n22 + 18435;
        int n24 = n22 & 0x53de;
        requestParams.put(strings.StringDecoder.decode("\u421bj%Cy}rcd|<v"),
                strings.StringDecoder.decode("\u5306Ss!{%Z.f4kJ(8"));
        int n25 = 0x1898 | 0x11ba;
        int n26 = n25 % 7234;
        int n27 = n25 - 5503 | 0x524a;
        int n28 = n27 | 0xffffe401;
        int n29 = n27 % 24405 - 17766;
        int n30 = n29 & 0xf99;
        if (n29 - -19989 == 0) {
            int n31 = -25133 + 19141;
            int n32 = n31 | 0xffff8cfa;
            int n33 = n31 - 14409;
            int n34 = -9671 / -32130;
            int n35 = n34 % 16293;
            int n36 = (n34 - -8450) / 4528;
            int n37 = n36 & 0x1bcf;
            int n38 = n36 + 465 & ~0x7e51;
            int n39 = n38 - 20059;
            int n40 = n38 % 6183 & 0;
        }
        int n31 = 0x3379 & ~0x6df3;
        int n32 = n31 | 0x3dd7;
        int n33 = n31 % 24701;
        requestParams.put(strings.StringDecoder.decode("\u320eoPht!*]"),
                strings.StringDecoder.decode("\u4e34TZ?rd+lPD,"));
        requestParams.put(strings.StringDecoder.decode("\u4259o=T-T55WAa%R"), encrypted);
        Type type = new StatusResponseType(this).getType();
        int n34 = 26365 - 12672;
        int n35 = n34 & 0x3e88;
        int n36 = (n34 + 19877) / 12446;
        int n37 = n36 - 16470;
        if (n36 / 7763 == 0) {
            int n38 = 4017 / 11085;
            int n39 = n38 | 0xffff8639;
            int n40 = n38 & ~0x35db & 0x552c;
            int n41 = n40 + 12721;
            int n42 = n40 & ~0x488b;
            int n43 = 3688 + 29994;
            int n44 = n43 | 0xffffb097;
            int n45 = n43 & ~0x2c57 & 0;
        }
        int n38 = 8673 % 32245;
        int n39 = n38 & 0x761d;
        int n40 = n38 % 17612 + 18889;
        int n41 = n40 + 14200;
        int n42 = n40 / -3320 + 20684;
        int n43 = n42 | 0xffffbcd9;
        int n44 = n42 % 27645;
        // The request uses the same mode 1 as the remittance call. The outcome reaches the caller
        // only through PayQueryCallback.
        requestPayUrl(context, requestParams, 1, new PayQueryCallback(this, gson, type, context, callback));
    }

	/**
	 * Sends a payment method for the session account inside the encrypted body, with
	 * decoder-supplied routing. PayResponseHandler parses the reply with PaymentMethodTypeToken.
	 */
	public final void requestPayment(final Context context, final String method, final PayResultListener callback) {
		Map<String, Object> request = new HashMap<String, Object>();

		request.put(StringDecoder.decode("\u3a32O>ZLI?7Mj7RQd>!?Rj)"), getDeviceId(context));
		request.put(StringDecoder.decode("\u540aI%2s^3&ars!LIW"),
				StringDecoder.decode("\u583bizDqzJu<HG1v;u+"));
		request.put(StringDecoder.decode("\u4d15KA!C,DR9*if%y"), accountId);
		request.put(StringDecoder.decode("\u3f57*.6VL.Ahh!}C"), method);

		// Request body is sent encrypted with the secret key
		String payload = PayCrypto.encryptAes(gson.toJson(request), secretKey);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(StringDecoder.decode("\u4534QB{R}#pMd}y"),
				StringDecoder.decode("\u4212Oz)D_W1oy!):;"));
		params.put(StringDecoder.decode("\u433ajiA:z6."),
				StringDecoder.decode("\u3c59xU~.~0~.w*d"));
		params.put(StringDecoder.decode("\u3848)g#]%)4X1FM;U"), payload);

		Type returnType = new PaymentMethodTypeToken(this).getType();

		PayResponseHandler responseHandler = new PayResponseHandler(this, gson, returnType, context, callback);
		requestPayUrl(context, params, 1, responseHandler);
	}

	/**
	 * A null context returns without calling the callback. The method and the certificate hash go
	 * in clear, the hash under SVC_APP_CERT_HASH as in reportPayment, and the encrypted body under
	 * WIBTALKP. PaymentDetailCallback handles the reply.
	 */
	public final void requestCertifiedPayment(final Context context, String method, String data, final PayResultListener callback)
	{
		if (null == context) {
			return;
		}

		Map<String, Object> request = new HashMap<String, Object>();

		request.put(StringDecoder.decode("\u351ftCP-_Y&_-y)D~hhOE^^}"), getDeviceId(context));
		request.put(StringDecoder.decode("\u571a@;0a[2^L}kw^mO"),
				StringDecoder.decode("\u3c2er]R%so(Q%#&-.Qgo"));
		request.put(StringDecoder.decode("\u461b_SXOf]P/j_8YD"), accountId);

		String payload = PayCrypto.encryptAes(gson.toJson(request), secretKey);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put(StringDecoder.decode("\u3e0a7qI^<(gtjce"),
				StringDecoder.decode("\u4c1a&.[YcQ@^K&hyW"));
		params.put(StringDecoder.decode("\u4e1d2WUK4z@"),
				StringDecoder.decode("\u3741&,84},S/3;R"));
		params.put(StringDecoder.decode("\u452a6[K~<;p<zW%][mV"), method);
		params.put("SVC_APP_CERT_HASH", data);
		params.put("WIBTALKP", payload);

		Type returnType = new PaymentMapTypeToken(this).getType();

		PaymentDetailCallback responseHandler = new PaymentDetailCallback(this, gson, returnType, context, callback);
		requestPayUrl(context, params, 1, responseHandler);
	}

	/**
	 * Also sends the phone number that UserManager holds (HP_NO), the pay name and the amount
	 * inside the encrypted body. The cipher text goes under WIBTALKS.
	 */
	public final void requestPaymentWithAmount(final Context context, String method, String payName, String amount, final PayResultListener callback) {
		Map<String, Object> request = new HashMap<String, Object>();

		request.put(StringDecoder.decode("\u4348)}-97S6#EEJg$BT?SKP"), getDeviceId(context));
		request.put(StringDecoder.decode("\u3638h.AS.A@?Isl2yRb"),
				StringDecoder.decode("\u4d03Wzyvr[6i6[)6eSQ-"));
		request.put(StringDecoder.decode("\u3c1cqwR,:POgSzWJ*x"), accountId);
		request.put(StringDecoder.decode("\u40082Tu]GT+;I?="), method);
		request.put("HP_NO", UserManager.getInstance().getPhoneNumber());
		request.put("PAY_NM", payName);
		request.put("PI_AM", amount);

		String payload = PayCrypto.encryptAes(gson.toJson(request), secretKey);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("withyou", StringDecoder.decode("\u3d51jD62<Jr_p%9|1<"));
		params.put("__ID", StringDecoder.decode("\u4851jxVMD/S{VP."));
		params.put("WIBTALKS", payload);

		Type returnType = new PaymentWithAmountTypeToken(this).getType();

		PaymentWithAmountCallback responseHandler = new PaymentWithAmountCallback(this, gson, returnType, context, callback);

		requestPayUrl(context, params, 1, responseHandler);
	}
    String receiptCode;

    public final String getReceiptCode() {
        // receiptCode is returned as it stands; this class does not assign it.
        return receiptCode;
    }

    /**
     * Places an order for the session account with only the device id, a fixed entry and
     * accountId. OrderCallback parses the reply with OrderTypeToken.
     */
    public final void submitOrder(Context context, PayResultListener callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(stringguard.StringDecoder.decode("\u4a3a?O],RY7a_.{Z-=vH[n"),
                getDeviceId(context));
        map.put(stringguard.StringDecoder.decode("\u3b42i!+[-8dbF7gdAy["),
                stringguard.StringDecoder.decode("\u5801%b/?bFe$MfSBWZU"));
        map.put(stringguard.StringDecoder.decode("\u4845ib,ubpdJkCzjJ"), accountId);
        // The order data is sent encrypted with the secret key
        String encryptedOrderString = PayCrypto.encryptAes(gson.toJson(map), secretKey);

        Map<String, Object> purchaseParams = new HashMap<>();
        purchaseParams.put(stringguard.StringDecoder.decode("\u4d15JKg/,]zT1D"),
                stringguard.StringDecoder.decode("\u3159+9P[B*nP&4UL4("));
        purchaseParams.put(stringguard.StringDecoder.decode("\u4137gyf.9w^"),
                stringguard.StringDecoder.decode("\u4144+/nB*HHtVVp"));
        purchaseParams.put(stringguard.StringDecoder.decode("\u4110ri-w?dg&%qMe"), encryptedOrderString);
        Type responseTypeToken = new OrderTypeToken(this).getType();
        requestPayUrl(context, purchaseParams, 1,
                new OrderCallback(this, gson, responseTypeToken, context, callback));
    }

    /**
     * Same as submitOrder above plus storeOrderId, but with its own routing values,
     * StoreOrderTypeToken and StoreOrderCallback.
     */
    public final void submitOrder(Context context, String storeOrderId, PayResultListener callback) {
        Map<String, Object> map = new HashMap<>();
        map.put(stringguard.StringDecoder.decode("\u4905nD~P<-5+337V<G24nO"),
                getDeviceId(context));
        map.put(stringguard.StringDecoder.decode("\u4b58t:o&U7*DQXQD&?"),
                stringguard.StringDecoder.decode("\u4642]F0iq2mf>&8YYEV)"));
        map.put(stringguard.StringDecoder.decode("\u4720emO+T.0$N.&ZI"), accountId);
        map.put(stringguard.StringDecoder.decode("\u370e(Y]qwYr-mYq"), storeOrderId);
        // The order data is sent encrypted with the secret key
        String encryptedOrderString = PayCrypto.encryptAes(gson.toJson(map), secretKey);

        Map<String, Object> purchaseParams = new HashMap<>();
        purchaseParams.put(stringguard.StringDecoder.decode("\u4f26eOCFwigt%."),
                stringguard.StringDecoder.decode("\u35308=4P4]O(sr(Q<#"));
        purchaseParams.put(stringguard.StringDecoder.decode("\u3916u*rh[)O"),
                stringguard.StringDecoder.decode("\u3630ON55qSP7#>K"));
        purchaseParams.put(stringguard.StringDecoder.decode("\u3d05nH3(..D|6|,."), encryptedOrderString);
        Type responseType = new StoreOrderTypeToken(this).getType();
        requestPayUrl(context, purchaseParams, 1,
                new StoreOrderCallback(this, gson, responseType, context, callback));
    }


	public final String getResponse() {
		return this.response;
	}

	/**
	 * Sends the device id, a fixed entry and the session account encrypted, and requestParam in
	 * clear beside them. PayRequestCallback parses the reply with PayRequestTypeToken.
	 */
	public final void requestPay(Context context, String requestParam, PayResultListener listener) {
		// Request body, encrypted with the secret key before sending
		Map map = new HashMap<>();
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5756BR.5a[YeV?)2}|(<[:"),
				getDeviceId(context));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4b44&t4n<d|!aUa!nr"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3324${lvYl=GX%{k1kuw1"));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5928KeiD0]TjYR])-"), this.accountId);
		String encrypted = PayCrypto.encryptAes(gson.toJson(map), this.secretKey);
		Map<String, Object> params = new HashMap<>();
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u540c0q+o~KQSsq"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u533fS{Z-eTB5[/_:D"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3828ywmBc1d"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3e2d3PzQAvq1QEZ"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4041%+s,%FZ3&S1%"), encrypted);
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4848a7_<abVE<"), requestParam);
		Type type = new PayRequestTypeToken(this).getType();
		requestPayUrl(context, params, 1, new PayRequestCallback(this, gson, type, context, listener));
	}

	public final String getToken() {
		// Returns the same payload field as getResponseBody.
		return this.payload;
	}

	/**
	 * Unlike requestPay, requestParam goes inside the encrypted body, together with the user's
	 * phone and useridx from UserManager's UserInfo, which must not be null.
	 */
	public final void requestUserInfo(Context context, String requestParam, PayResultListener listener) {
		// Request body, encrypted with the secret key before sending
		Map map = new HashMap<>();
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3b1c,BGIn?==:|]B9xZ}F;-"),
				getDeviceId(context));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5545gf5N];p;y]ylOp"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3d43+3:+f~IPwsrBzBdc"));
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4f3chmYTVou7LaVPd"), this.accountId);
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4916fh=yu}(}E_}"), requestParam);
		UserInfo info = UserManager.getInstance().getUserInfo();
		String phoneForDisplay = info.getPhoneForDisplay(context);
		// replaceAll takes its first argument as a regular expression, so each part of the display
		// phone that matches that pattern is removed before the number is sent.
		String phone = phoneForDisplay.replaceAll(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3e589Ww"),
				"");
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3a55|_HA6gmy"), phone);
		map.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u573c4/gRaf}c,Q"), info.useridx());
		String encrypted = PayCrypto.encryptAes(gson.toJson(map), this.secretKey);
		Map<String, Object> params = new HashMap<>();
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4821D~mnALh;4Q)"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u570cfSZ7|#b[cK(98"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4d0dIBp[S%*"),
				P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5608Dg9fRd5Pk5"));
		params.put(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3254}&Lx<:oUadWNc"), encrypted);
		Type type = new PayUserInfoTypeToken(this).getType();
		// Same transport as requestPay, but the reply is parsed as the user-info type and handled
		// by PayUserInfoCallback.
		requestPayUrl(context, params, 1, new PayUserInfoCallback(this, gson, type, context, listener));
	}


	/**
	 * Asks for the bank list with the device id, a fixed entry, the session account, userId and
	 * USER_SRNO from UserManager. BankListCallback handles the reply.
	 */
	public final void loadBankList(final Context context, String userId, final PayResultListener callback) {
		Map<String, Object> param1 = new HashMap<String, Object>();
		param1.put(StringDecoder.decode("\u3517!ECl7^K7l(aRo,,U_ggt"), this.getDeviceId(context));
		param1.put(StringDecoder.decode("\u37476euYm+|#hsSTIPR"), StringDecoder.decode("\u4204dqK@1F^5n{)kuKH:"));
		param1.put(StringDecoder.decode("\u404eWx$gN+jg+}jg9|"), this.accountId);
		param1.put(StringDecoder.decode("\u3f082nuolzjnrU+"), userId);
		param1.put("USER_SRNO", UserManager.getInstance().getUserSrno());

		final String jsonData = PayManager.gson.toJson(param1);

		// The request body carries the parameters encrypted with the session key
		final String encData = PayCrypto.encryptAes(jsonData, this.secretKey);

		Map<String, Object> param2 = new HashMap<String, Object>();
		param2.put(StringDecoder.decode("\u4952_l@DQ-lgIG|"), StringDecoder.decode("\u474dNLs5c%@xz-ps3"));
		param2.put(StringDecoder.decode("\u5504)<peDv"), StringDecoder.decode("\u3332||}?)n)OFGR"));
		param2.put(StringDecoder.decode("\u572c@;f65|]UtVj"), encData);

		Type type = new BankListTypeToken(this).getType();

		this.requestPayUrl(context, param2, 1, new BankListCallback(this, PayManager.gson, type, context, callback));
	}

	/**
	 * A null context or userId returns without calling the callback. The body carries no session
	 * account, only the device id, a fixed entry and userId, so it can run before accountId is
	 * set. The reply is parsed with PayInfoTypeToken.
	 */
	public final void loadPayInfo2(final Context context, String userId, final PayResultListener callback) {
		if (context == null || userId == null) {
			return;
		}
		Map<String, Object> param1 = new HashMap<String, Object>();
		param1.put(StringDecoder.decode("\u4224/<Fo<FqJjF0uUMUo/q{"), this.getDeviceId(context));
		param1.put(StringDecoder.decode("\u5141f[pr%c!.S/7Pr["), StringDecoder.decode("\u5941Vq7{M|:zzzGlj#2"));
		param1.put(StringDecoder.decode("\u4322q>N)1Dp7qF3~f"), userId);

		final String jsonData = PayManager.gson.toJson(param1);

		final String encData = PayCrypto.encryptAes(jsonData, this.secretKey);

		Map<String, Object> param2 = new HashMap<String, Object>();
		param2.put(StringDecoder.decode("\u3b55[4F>9r+ypz7"), StringDecoder.decode("\u521cJ|{OBw#Oz^myu"));
		param2.put(StringDecoder.decode("\u4d10ZMvR5y."), StringDecoder.decode("\u4301EV8_TH2J<Y~"));
		param2.put(StringDecoder.decode("\u472d3*zfv^83BiyH"), encData);

		Type type = new PayInfoTypeToken(this).getType();
		this.requestPayUrl(context, param2, 1, new LoadPayInfoCallback(this, PayManager.gson, type, context, callback));
	}

	/**
	 * Hands the code guard (pushNum 0) or secure module (pushNum 1) result to the pay server, which
	 * checks it before a session is opened.
	 */
	public final void submitRequest(Context context, String valueOfCert, int pushNum, PayResultListener callback) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The device id is the only form field, and it is sent unencrypted; the proof itself
		// travels in the header that postPayRequest picks from pushNum.
		map.put("DEVICE_ID", getDeviceId(context));
		postPayRequest(context, valueOfCert, pushNum, map, new PayResponseHandler2(this, gson, new PayRetryTypeToken(this).getType(), context, callback));
	}

	/** The integrity check first, then loadPayInfo2. */
	public final void loadPayInfo(Context context, String key, PayResultListener callback) {
		// key is kept by PayMigrateThenCallback, which is passed to checkCodeGuard as its
		// listener.
		checkCodeGuard(context, new PayMigrateThenCallback(this, context, key, callback));
	}

	/** The integrity check first, then requestHomesContent for the Homes product. */
	public final void sendPaymentWithDetails(Context context, String productCode, String productName, PayResultListener callback) {
		checkCodeGuard(context, new PayFetchThenCallback(this, context, productCode, productName, callback));
	}

	public final void requestHomesContent(Context context, String productCode, String productName, PayResultListener callback) {
		requestService(context, "HOMES_CONTENT", callback, "PRODUCT_CODE", productCode, "PRODUCT_NAME", productName);
	}

	public final void submitPaymentRecord(Context context, String record, PayResultListener callback) {
		// Sends one record string under the service name "PAYMENT_RECORD".
		requestService(context, "PAYMENT_RECORD", callback, "RECORD", record);
	}

	/** The university ID event state (ID_REG_YN, TLK_REG_YN, TLK_TRN_CNT) of the given member. */
	public final void requestUnivIdEventState(Context context, String target, PayResultListener callback) {
		requestService(context, "UNIV_ID_EVENT_STATE", callback, "TARGET", target);
	}

	/** Registers a mortgage loan coupon. */
	public final void registerLoanCoupon(Context context, String couponNo, PayResultListener callback) {
		requestService(context, "MORTGAGE_LOAN_COUPON", callback, "COUPON_NO", couponNo);
	}

	/** Checks the OTP password of the additional authentication. */
	public final void verifyOtp(Context context, String secondPin, String publicKey, String firstPin, String otpPassword, PayResultListener callback) {
		requestService(context, "AUTH_OTP", callback, "SECOND_PIN", secondPin, "PUBLIC_KEY", publicKey, "FIRST_PIN", firstPin, "OTP_PW", otpPassword);
	}

	/** Sends the account auth number of the additional authentication. */
	public final void sendAccountAuthNumber(Context context, String authNumber, PayResultListener callback) {
		requestService(context, "AUTH_ACCOUNT_NUMBER", callback, "AUTH_NO", authNumber);
	}

	/** Asks which security card numbers (SEC_FST_NO, SEC_END_NO) are to be typed. */
	public final void requestSecurityCardNumbers(Context context, PayResultListener callback) {
		requestService(context, "AUTH_SECURITY_CARD_NUMBERS", callback);
	}

	/** Sends the two typed security card halves of the additional authentication. */
	public final void sendSecurityCard(Context context, String secondPin, String publicKey, String firstPin, String leftSeed, String leftText, String rightSeed, String rightText, PayResultListener callback) {
		requestService(context, "AUTH_SECURITY_CARD", callback, "SECOND_PIN", secondPin, "PUBLIC_KEY", publicKey, "FIRST_PIN", firstPin,
				"SEC_FST_NO", leftSeed, "SEC_FST_PW", leftText, "SEC_END_NO", rightSeed, "SEC_END_PW", rightText);
	}

	/** Registers the internet banking ID with its password and the password's confirmation. */
	public final void registerPassword(Context context, String bankingId, String password, String confirm, PayResultListener callback) {
		requestService(context, "INTER_ID_REGISTER", callback, "INTER_ID", bankingId, "INTER_PW", password, "INTER_PW_CF", confirm);
	}

	/**
	 * Sends the old PIN, the new PIN and its confirmation inside the encrypted body, unlike
	 * sendPinPayment, which sends its PINs in clear.
	 */
	public final void changePin(Context context, String currentPin, String newPin, String confirmPin, PayResultListener callback) {
		requestService(context, "PIN_CHANGE", callback, "PIN_NO_OLD", currentPin, "PIN_NO", newPin, "PIN_NO_CF", confirmPin);
	}

	/** The registered account (PAY_RGS_ACNM, RMT_ACNO) with its balance and withdrawable amount. */
	public final void requestAccountInfo(Context context, PayResultListener callback) {
		requestService(context, "ACCOUNT_INFO", callback);
	}

	/** The dutch pay requests (LOOP of PayDutchPayItem) in the given date range. */
	public final void requestDutchPayHistory(Context context, String startDate, String endDate, String dateDiv, String trnOrder, PayResultListener callback) {
		requestService(context, "DUTCH_PAY_HISTORY", callback, "START_DATE", startDate, "END_DATE", endDate, "DATE_DIV", dateDiv, "TRN_ORDER", trnOrder);
	}

	/** One dutch pay request with its members, as DutchPayConfirmationFragment shows it. */
	public final void requestDutchPayInfo(Context context, String searchNo, PayResultListener callback) {
		requestService(context, "DUTCH_PAY_INFO", callback, "SRCH_NO", searchNo);
	}

	/**
	 * The requests above that have no server key names of their own: the device id, the account
	 * and the given name/value pairs go AES-encrypted under the service name, as in the requests
	 * before them.
	 */
	private void requestService(Context context, String service, PayResultListener callback, String... fields) {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("DEVICE_ID", getDeviceId(context));
		body.put("ACCOUNT_ID", accountId);
		// fields are read as name/value pairs. A trailing name with no value is dropped: ("A",
		// "1", "B") sends only A=1, and no fields at all leaves just DEVICE_ID and ACCOUNT_ID. A
		// field named DEVICE_ID or ACCOUNT_ID would replace the value put in above.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			body.put(fields[i], fields[i + 1]);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// The service name goes in the withyou slot and no __ID entry is added, unlike the other
		// encrypted requests.
		params.put("withyou", service);
		params.put("WIBTALKI", PayCrypto.encryptAes(gson.toJson(body), secretKey));
		requestPayUrl(context, params, 1, new ServiceRequestCallback(this, gson, new PayResultTypeToken(this).getType(), context, callback));
	}

	public final PayAuthInfo getSettings() {
		// Returns the object given to setCallback, or null before that call.
		return this.authInfo;
	}

	static String getSecretKey(PayManager o) {
		// Lets code outside the class read the session key that sendSessionRequest stores, for
		// example to read an encrypted reply.
		return o.secretKey;
	}

	static void setBankList(PayManager o, List<WibeePayInfoResponse.BankItem> v) {
		// Replaces the list reference that getBankName and getBankItems use.
		o.bankItems = v;
	}

	String authorizeUrl;
	String termsAndConditionsUrl;
	/**
	 * The RSA key that sendSessionRequest encrypts the new session key with. It is set only
	 * through setPrimaryKey.
	 */
	String primaryKey;
	String fidoUseCustomerToBe;
	String bioautDisCodeToBe;
	String smtphMcnId;
	String fidoCategory;

	/** The page body that the web authentication posts, as the pay info reply set it. */
	public final String getResponseBody() {
		// The same payload field that getToken returns and setPayload writes.
		return payload;
	}

	static void setAuthorizeUrl(PayManager o, String v) {
		o.authorizeUrl = v;
	}

	static void setTermsAndConditionsUrl(PayManager o, String v) {
		o.termsAndConditionsUrl = v;
	}

	static void setStockList(PayManager o, List<WibeePayInfoResponse.BankItem> v) {
		o.stockItems = v;
	}

	/** The security check type of the pay info reply: checkCodeGuard uses it from then on. */
	static void setSecureType(PayManager o, int v) {
		o.guardStatus = v;
		// Once set, enabled stays true, because nothing in this class resets it, so checkCodeGuard
		// runs checkSecurity on every later call.
		o.enabled = true;
	}

	/** Forgets the order of the last payment. */
	static void resetPayState(PayManager o) {
		// Session values are left in place: secretKey, accountId and the stored preference entry
		// remain, and getSavedAccountId reads the preferences again on its next call because the
		// cache is now null.
		o.payOrderId = null;
		o.payAmount = null;
		o.savedAccountId = null;
		o.payload = null;
	}

	static void setPrimaryKey(PayManager o, String v) {
		// This must be set before sendSessionRequest, which passes it to PayCrypto.encryptRsa.
		o.primaryKey = v;
	}

	static String getPrimaryKey(PayManager o) {
		return o.primaryKey;
	}

	static void setFidoUseCustomerToBe(PayManager o, String v) {
		o.fidoUseCustomerToBe = v;
	}

	static void setBioautDisCodeToBe(PayManager o, String v) {
		o.bioautDisCodeToBe = v;
	}

	static void setSmtphMcnId(PayManager o, String v) {
		o.smtphMcnId = v;
	}

	static void setFidoCategory(PayManager o, String v) {
		o.fidoCategory = v;
	}
}
