/*
 * Handles the Gson-parsed reply of a current-user info request. A successful reply is applied
 * through UserManager, the optional BooleanCallback gets true, and the friend list is then updated
 * from the reply. An unsuccessful reply or a failed request gives the callback false and changes
 * nothing.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.BooleanCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MyInfoLoadTask extends GsonResponseHandler {
    final UserManager owner;
    final BooleanCallback callback;
    final Context context;

    MyInfoLoadTask(UserManager manager, Gson gson, Type type, BooleanCallback resultCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // Success needs a non-null reply whose boxed ret flag is non-null and true, so a reply
        // without ret counts as failure instead of throwing on unboxing.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret) {
            this.owner.applyMyInfoResponse(this.context, apiResponse, true);
            if (this.callback != null)
                this.callback.onResult(true);
            // The friend list update is skipped when the reply carries no myUserInfo, even though
            // the callback has already been told true.
            if (apiResponse.myUserInfo != null)
                this.owner.updateFriendList(this.context, apiResponse.myUserInfo.getFriends());
        } else {
            if (this.callback != null)
                this.callback.onResult(false);
        }
    }

    @Override
    public final void onFailure(Throwable error, String responseBody) {
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
