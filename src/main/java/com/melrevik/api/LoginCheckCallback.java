/*
 * Turns a ResultListener outcome into a Callback result, intercepting maps that
 * Global.shouldRelogin flags. For those, the service is started and UserManager handles the
 * relogin with the map's "cause" entry, then the caller sees failure with no data.
 */
package com.melrevik.api;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Map;

final class LoginCheckCallback implements ResultListener {
    final ApiClient api;
    final Context context;
    final Callback callback;

    LoginCheckCallback(ApiClient api, Context context, Callback callback) {
        this.api = api;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Map<String, Object> result) {
        if(Global.shouldRelogin(result)) {
            try {
                ApiClient.startDontalkService(this.context);
                UserManager.getInstance().handleRelogin(this.context, (String)result.get("cause"));
            } catch (Exception e) {
                e.printStackTrace();
            }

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
