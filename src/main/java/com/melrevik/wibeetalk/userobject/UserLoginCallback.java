/*
 * Turns a login reply into one accept or reject on the listener, decided from the data map through
 * Global.safeRet; the ok flag is not read.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.api.ApiClient;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.StringCallback;

import java.util.Map;

final class UserLoginCallback implements Callback {
    final UserManager owner;
    final StringCallback callback;

    UserLoginCallback(UserManager owner, StringCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean ok, Map<String, Object> data) {
        // autoLogin is set before any check, so it is true after every reply, accepted or
        // rejected.
        ApiClient.getInstance().autoLogin = true;
        if (data != null) {
            if (Global.safeRet(data)) {
                if (callback != null)
                    callback.onAccept(null);
                return;
            } else {
                // On failure this path reports a single reject, with
                // the server "msg" if one is present.
                if (callback != null) callback.onReject(data.get("msg") != null ? data.get("msg").toString() : null);
                return;
            }
        }
        // Reached only when data is null, since both non-null branches return, so msg stays null
        // and the listener is rejected without a message.
        if (callback != null) {
            String msg = null;
            if (data != null && data.get("msg") != null)
                msg = data.get("msg").toString();
            callback.onReject(msg);
        }
    }
}
