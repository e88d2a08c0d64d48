/*
 * Screens a map-shaped result before it reaches a Callback. A result that calls for relogin, a
 * forced update or an alert page triggers that side effect and reports onResult(false, null). Only
 * other results are passed on as onResult(true, result), and a failure reports false.
 */
package com.melrevik.api;

import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Map;

final class ReloginCheckCallback implements ResultListener {
    final ApiClient api;
    final Context context;
    final Callback callback;

    ReloginCheckCallback(ApiClient api, Context context, Callback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Map<String, Object> result) {
        if(Global.shouldRelogin(result)) {
            try {
                // With auto-login the service starts before relogin is handled. Without it,
                // relogin is handled first and then MainMenuActivity is brought forward with
                // CLEAR_TOP.
                if(this.api.autoLogin) {
                    ApiClient.startDontalkService(this.context);
                    UserManager.getInstance().handleRelogin(this.context, (String)result.get("cause"));
                } else {
                    UserManager.getInstance().handleRelogin(this.context, (String)result.get("cause"));
                    Intent intent = new Intent(this.context, MainMenuActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The callback hears false even when the relogin steps threw, because the catch only
            // prints.
            if(this.callback != null) {
                this.callback.onResult(false, null);
            }
        } else if(Global.shouldForceUpdate(result)) {
            ApiClient.notifyService(this.context);
            if(this.callback != null) {
                this.callback.onResult(false, null);
            }
        } else if(Global.shouldForceAlertWebPage(result)) {
            String alertPageUrl;
            // A missing or null alertPageUrl is broadcast as null, and any other value is turned
            // into text with toString.
            if(result != null && result.get("alertPageUrl") != null) {
                alertPageUrl = result.get("alertPageUrl").toString();
            } else {
                alertPageUrl = null;
            }

            ApiClient.broadcastUrl(this.context, alertPageUrl);
            if(this.callback != null) {
                this.callback.onResult(false, null);
            }
        } else if(this.callback != null) {
            this.callback.onResult(true, result);
        }

    }

    @Override
    public final void onFailure() {
        if(this.callback != null) {
            this.callback.onResult(false, null);
        }

    }
}
