/*
 * Sends form-encoded service requests through a JsonRequestTask on the AsyncTask thread pool,
 * showing a LoadingDialog or a caller's progress view while the request runs. Every public entry
 * point calls cancelRequest first, so each client has at most one active task, dialog and view;
 * currentTask, loadingDialog and progressView are the shared state. executeRequest may refuse to
 * send when an anti-virus key check fails. Otherwise it adds a device fingerprint to the JSON,
 * wraps it in fixed and device parameters, and sets a User-Agent built from device and account
 * data. Responses pass through CallbackWrapper, which clears the UI before calling the listener.
 */
package com.cyritro.smart.counseling.network;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.device.info.DeviceIdentifier;
import com.cyritro.smart.counseling.CounselingSession;
import com.cyritro.smart.counseling.ServerConfig;
import com.cyritro.smart.counseling.ServerMode;
import com.cyritro.smart.counseling.common.QuickLinkConfig;
import com.cyritro.smart.counseling.common.security.AntiVirusGuard;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.util.AppInfo;
import com.cyritro.smart.counseling.common.util.Base64Codec;
import com.cyritro.smart.counseling.common.http.JsonRequestTask;
import com.cyritro.smart.counseling.common.http.RequestEncoder;
import com.cyritro.smart.counseling.common.http.ResponseListener;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceClient {

    private Context context;
    /**
     * Both timeouts are fixed at the same value; this class has no setter for them.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    /**
     * The last started task, kept so the next request or a dialog cancel can stop it.
     */
    private AsyncTask currentTask;
    private View progressView;
    private LoadingDialog loadingDialog;
    static final String EMPTY = "";

    public ServiceClient(Context context) {
        this.context = context;
    }

    /**
     * The flag named cancelable is passed as showProgress, so it decides whether a dialog appears;
     * a dialog shown from here can never be cancelled.
     */
    public final void requestCancelable(String serviceId, JSONObject object, boolean cancelable, ResponseListener listener) {
        requestInternal(ServerConfig.brandUrl, serviceId, object, cancelable, false, listener);
    }

    /**
     * The dialog here can be cancelled by the user, which cancels the request through
     * CancelListener.
     */
    public final void requestWithDialog(String serviceId, JSONObject object, ResponseListener listener) {
        requestInternal(ServerConfig.brandUrl, serviceId, object, true, true, listener);
    }

    public final void requestWithView(String serviceId, JSONObject object, View view, ResponseListener listener) {
        final String targetUrl = ServerConfig.brandUrl;
        // Runs before progressView is replaced, so the previous view is hidden and only the new
        // one becomes visible.
        cancelRequest();

        progressView = view;
        if (progressView != null) progressView.setVisibility(View.VISIBLE);

        executeRequest(targetUrl, serviceId, object, new CallbackWrapper(this, listener));
    }

    public final void requestInternal(String targetUrl, String serviceId, JSONObject object, boolean showProgress, boolean cancelable, ResponseListener listener) {
        cancelRequest();

        if (showProgress) showLoading(cancelable);

        executeRequest(targetUrl, serviceId, object, new CallbackWrapper(this, listener));
    }

    private void executeRequest(String targetUrl, String serviceId, JSONObject object, CallbackWrapper wrapper) {
        // The key check runs only for a serviceId other than EMPTY while QuickLinkConfig is
        // enabled.
        if (!EMPTY.equals(serviceId) && QuickLinkConfig.getInstance().isEnabled()) {
            if (!AntiVirusGuard.getInstance(this.context).verifyKey()) {
                final int resultCode = AntiVirusGuard.getInstance(this.context).registerKey(EMPTY);
                final int error;

                // 101: the anti-virus app is not installed
                if (resultCode == 101) {
                    error = R.string.alert_v3_not_installed_msg;
                } else {
                    error = R.string.alert_v3_not_running;
                }

                // Nothing is sent and the listener is never called; IgnoreErrorCallback only
                // clears the dialog and view once the popup reports back.
                AlertPopup.showResMessage(this.context, error, new IgnoreErrorCallback(this));
                return;
            }
        }

        if (object != null) {
            DeviceIdentifier.setDeviceId(AppInfo.getDeviceId4(this.context));

            // A failure to add the fingerprint is only printed, and the request still goes out.
            try {
                object.put(EMPTY, DeviceIdentifier.buildFingerprint(this.context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final JsonRequestTask task = new JsonRequestTask(this.context, targetUrl, serviceId, wrapper);
        task.setConnectTimeout(this.connectTimeout);
        task.setReadTimeout(this.readTimeout);
        task.setUserAgent(buildUserAgent(this.context));

        if (ServerConfig.getConnectMode() == ServerMode.TEST) task.enableTrustAll();

        // The service id becomes the withyou parameter and the encoded JSON object becomes
        // _JSON_DATA. autoLogin fills both isPhone and _ROOT_CHECK_RESULT, and
        // _ROOT_CHECK_RESULT_CODE is always "0".
        final String jsonData = serviceId;
        final String deviceFingerprint = RequestEncoder.encode(object);
        final String autoLogin = EMPTY;
        final String loginType = "0";
        final String message = buildRequestBody(jsonData, deviceFingerprint, autoLogin, loginType);
        // The task reads its arguments as a String[], so they go as one (a raw varargs call would make an Object[]).
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { message });
        // Stored after the start so cancelRequest can reach it; a task that has already ended is
        // skipped there by its FINISHED status.
        this.currentTask = task;

        final CounselingSession session = CounselingSession.getInstance();

        if (session.isConnected()) {
            // elapsedRealtime keeps counting across wall-clock changes, and the broadcast reaches
            // only receivers holding the given permission.
            session.setStartTime(SystemClock.elapsedRealtime());
            this.context.sendBroadcast(new Intent("action_session_time_updated"), "com.cyritro.smart.mwib.permission.INNER_MESSAGE");
        }
    }

    /**
     * Parameters are added in a fixed order and encoded together; setDeviceId is called before
     * buildFingerprint, in the same order as in executeRequest.
     */
    private String buildRequestBody(String jsonData, String deviceFingerprint, String isPhone, String isPhoneResult) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_COM_USER_MACADDR", EMPTY));
        params.add(new BasicNameValuePair(EMPTY, "0515"));
        params.add(new BasicNameValuePair("isPhone", isPhone));
        params.add(new BasicNameValuePair("_ROOT_CHECK_RESULT", isPhone));
        params.add(new BasicNameValuePair("_ROOT_CHECK_RESULT_CODE", isPhoneResult));
        params.add(new BasicNameValuePair(EMPTY, AppInfo.getDeviceId4(this.context)));
        DeviceIdentifier.setDeviceId(AppInfo.getDeviceId4(this.context));
        params.add(new BasicNameValuePair(EMPTY, DeviceIdentifier.buildFingerprint(this.context)));
        params.add(new BasicNameValuePair("withyou", jsonData));
        params.add(new BasicNameValuePair("_JSON_DATA", deviceFingerprint));

        return RequestEncoder.encode(params);
    }

    public final void cancelRequest() {
        // cancel(true) may interrupt the running thread, and finished tasks are left alone. The
        // field, dialog and view are cleared either way, so a call with nothing pending only
        // clears the UI.
        if (this.currentTask != null && this.currentTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.currentTask.cancel(true);
        }

        this.currentTask = null;
        dismissDialog();
        hideView();
    }

    /**
     * Any exception while creating or showing the dialog is printed, and the request proceeds
     * without it. Only a cancelable dialog gets a CancelListener.
     */
    private void showLoading(boolean cancelable) {
        try {
            this.loadingDialog = new LoadingDialog(this.context);
            this.loadingDialog.setCancelable(cancelable);

            if (cancelable) this.loadingDialog.setOnCancelListener(new CancelListener(this));
            this.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field makes repeat calls do nothing, as when CallbackWrapper runs after
     * cancelRequest.
     */
    final void dismissDialog() {
        try {
            if (this.loadingDialog != null && this.loadingDialog.isShowing())
                this.loadingDialog.dismiss();
            this.loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the view's layout space. progressView itself stays set, so later requests
     * hide it again.
     */
    final void hideView() {
        if (this.progressView != null) this.progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends the SDK level, model, push registration id, AppInfo's device fingerprint and a
     * Google account name to the platform's http.agent property.
     */
    private static String buildUserAgent(Context context) {
        return new StringBuilder(System.getProperties().getProperty("http.agent")).append(EMPTY)
                .append(EMPTY).append(EMPTY)
                .append(Build.VERSION.SDK_INT).append(";nma-siteid=BRAND")
                .append(EMPTY)
                .append(";nma-model=").append(Build.MODEL)
                .append(";push-id=").append(getPushRegistrationId(context)).append(EMPTY)
                .append(AppInfo.getDeviceFingerprint(context))
                .append(";gmail-account=").append(getGmailAccount(context)).toString();
    }

    private static String getPushRegistrationId(Context context) {
        return getPreference(context, "CONFIG", "gcm_registration_id", EMPTY);
    }

    /**
     * Stored keys are the Base64 of the key's UTF-8 bytes, so the plain key is encoded before the
     * lookup; a missing entry yields defVal.
     */
    private static String getPreference(Context context, String name, String key, String defVal) {
        String value = EMPTY;
        final SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        if (pref == null) return "";
        try {
            value = pref.getString(Base64Codec.encode(key.getBytes("UTF-8")), defVal);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getGmailAccount(Context context) {
        String accountName = EMPTY;
        final Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");

        if (accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                if (accounts[i].name.indexOf("@gmail.com") >= 0) {
                    accountName = accounts[i].name;
                    break;
                }
            }

            if (accountName.isEmpty()) accountName = accounts[0].name;
            return accountName;
        }
        return accountName;
    }
}
