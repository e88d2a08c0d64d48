package com.kt.beacon.settings;

import android.content.Context;
import android.os.Handler;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.data.SettingsTokenResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.PasswordTokenRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;

/**
 * Registration of the app with the beacon SDK (under the name its callers use): it stores the app
 * version and the agreements, asks the beacon server for a token and then tells the listener.
 */
public final class BeaconRegistration {

    private static final BeaconRegistration INSTANCE = new BeaconRegistration();

    public static BeaconRegistration getInstance() {
        return INSTANCE;
    }

    public static void register(Context context, String clientId, String clientSecret, String registrationId,
                         String appVersion, String locationAgree, String eventAgree, final RegistrationListener listener) {
        PrefsStore.setApkAndAgreements(context, appVersion, eventAgree, locationAgree);
        PasswordTokenRequest request = new PasswordTokenRequest(context, registrationId, clientId, clientSecret);
        request.setListener(new ResponseListener() {
            @Override
            public void onResponse(Context ctx, int result, ApiRequest apiRequest) {
                if (result == 1) {
                    SettingsTokenResponse response = (SettingsTokenResponse) apiRequest.getResponse();
                    PrefsStore.setRequestType(ctx, response.getRequestType());
                    PrefsStore.saveToken(ctx, response.getAccessToken(), response.getRefreshToken(), response.getExpiresIn());
                } else {
                    BeaconLogger.error("token fail!");
                }
                listener.onFinished();
            }
        });
        new HttpRequestTask(context, new Handler()).execute(request);
    }
}
