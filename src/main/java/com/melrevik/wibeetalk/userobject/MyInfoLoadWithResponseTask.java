/*
 * Handles the Gson-parsed reply of a current-user info request for an AddFriendSetListener, which
 * gets the success flag and the reply itself. A successful reply is applied through UserManager
 * before the listener is told, then friends are updated from myUserInfo. An unsuccessful reply
 * reaches the listener as parsed, possibly null. A failed request passes null, so the listener
 * must handle a null reply on false.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.AddFriendSetListener;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MyInfoLoadWithResponseTask extends GsonResponseHandler {
    final UserManager owner;
    final AddFriendSetListener listener;
    final Context context;

    MyInfoLoadWithResponseTask(UserManager manager, Gson gson, Type type, AddFriendSetListener responseListener, Context context) {
        super(gson, type);
        this.owner = manager;
        this.listener = responseListener;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // A null or false ret falls to the else branch, which still hands the listener the reply
        // so it can inspect what came back.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret) {
            this.owner.applyMyInfoResponse(this.context, apiResponse, true);
            if (this.listener != null)
                this.listener.onResponse(true, apiResponse);
            if (apiResponse.myUserInfo != null)
                this.owner.updateFriendList(this.context, apiResponse.myUserInfo.getFriends());
        } else {
            if (this.listener != null)
                this.listener.onResponse(false, apiResponse);
        }
    }

    @Override
    public final void onFailure(Throwable error, String responseBody) {
        if (this.listener != null) {
            this.listener.onResponse(false, null);
        }
    }
}
