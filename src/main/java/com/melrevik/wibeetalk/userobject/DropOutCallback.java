/*
 * Wraps an API callback for leaving the service. When the response map is present and
 * Global.safeRet accepts it, the user is signed out with the reason "dropout". The wrapped
 * callback then receives the original success flag and data, whichever branch ran.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;

import java.util.Map;

final class DropOutCallback implements Callback {
    final UserManager owner;
    final Context context;
    final Callback callback;

    DropOutCallback(UserManager owner, Context context, Callback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> data) {
        if (data != null && Global.safeRet(data)) {
            owner.signOut(context, "dropout");
        }
        if (callback != null)
            callback.onResult(success, data);
    }
}
