/*
 * Starts the SDK's HTTP calls. Each request method builds an ApiRequest, attaches one of the
 * listeners held in static fields, and runs it on an HttpRequestTask with a Handler for the
 * calling thread. The listeners are created once when the class loads and are shared by every
 * request of that kind. initConfig instead copies the stored UUID list into BeaconConfig.
 * requestRefreshToken also clears the stored tokens once the request already holds them.
 */
package com.kt.beacon.event;

import android.content.Context;
import android.os.Handler;

import com.kt.beacon.BeaconConfig;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ErrorReportRequest;
import com.kt.beacon.network.request.PushReceiveRequest;
import com.kt.beacon.network.request.RefreshTokenRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.network.request.UuidListRequest;
import com.kt.beacon.settings.SettingsStore;

public final class RequestSender {

    /*
     * 유일한 instance. SingleTon을 구현
     */

    private static RequestSender instance = null;
    /**
     * One shared callback per request type. The last two are package-private, so other classes in
     * this package can pass them to sendRequest or requestRefreshToken.
     */
    private static ResponseListener registrationCallback = new RegistrationResultHandler();
    private static ResponseListener monitoringCallback = new MonitoringResultHandler();
    private static ResponseListener tokenCallback = new UuidListListener();
    private static ResponseListener statusCallback = new GcmRegistrationListener();
    static ResponseListener refreshTokenCallback = new RefreshTokenListener();
    static ResponseListener configCallback = new RefreshLastListener();

    public static RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    public static void requestMonitoring(Context aContext, String aServiceLog) {
        ResponseListener monitoringCallback = RequestSender.monitoringCallback;
        ErrorReportRequest request = new ErrorReportRequest(aContext,
                aServiceLog);
        request.setListener(monitoringCallback);
        BeaconLogger.trace("");
        // new Handler() binds to the calling thread's Looper and throws on a thread without one,
        // so these methods must run on a looper thread such as the main thread.
        Handler handler = new Handler();
        HttpRequestTask task = new HttpRequestTask(aContext, handler);
        task.execute(request);
    }

    public static void requestToken(Context context) {
        ResponseListener tokenCallback = RequestSender.tokenCallback;
        UuidListRequest request = new UuidListRequest(context, "");
        request.setListener(tokenCallback);
        BeaconLogger.trace("");
        Handler handler = new Handler();
        HttpRequestTask task = new HttpRequestTask(context, handler);
        task.execute(request);
    }

    public static void initConfig(Context context) {
        // Loads the UUID list saved by SettingsStore into the static BeaconConfig.beaconList,
        // without making any network call.
        BeaconConfig.beaconList = SettingsStore.getUuidList(context);
    }

    public static void requestStatus(Context context) {
        // Sends a PushReceiveRequest whose result goes to the GcmRegistrationListener held in
        // statusCallback.
        sendRequest(context, statusCallback);
    }

    /**
     * Lets callers in this package send the same PushReceiveRequest with a different listener.
     */
    static void sendRequest(Context context, ResponseListener aCallback) {
        ApiRequest request;
        PushReceiveRequest receiveRequest = new PushReceiveRequest(context);
        request = receiveRequest;
        request.setListener(aCallback);
        Handler handler = new Handler();
        HttpRequestTask task = new HttpRequestTask(context, handler);
        task.execute(request);
    }

    static void requestRefreshToken(Context context, ResponseListener aCallback) {
        BeaconLogger.trace("리플래시토큰");
        // The registration id comes from the "UserInfo" preferences and is "" if it was never
        // saved.
        String registrationId = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("registration_id", "");
        BeaconLogger.info("getGCMRegistrationID:" + registrationId);
        String accessToken = PrefsStore.getAccessToken(context);
        String refreshToken = PrefsStore.getRefreshToken(context);
        String clientId = PrefsStore.getClientId(context);
        RefreshTokenRequest request = new RefreshTokenRequest(context, registrationId, accessToken, refreshToken, clientId);
        // 요청을 만든 뒤 저장된 토큰을 비움
        PrefsStore.saveToken(context, "", "", 0L);
        request.setListener(aCallback);
        Handler handler = new Handler();
        HttpRequestTask task = new HttpRequestTask(context, handler);
        task.execute(request);
    }
}
