/*
 * Saves the user list from a Gson-parsed reply through UserManager and tells an optional
 * BooleanCallback whether a list was saved.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.BooleanCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class UserInfoListLoader extends GsonResponseHandler {
    final UserManager owner;
    final BooleanCallback callback;
    final Context context;

    UserInfoListLoader(UserManager manager, Gson gson, Type type, BooleanCallback resultCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // An empty list counts as failure just like a missing list or a null or false ret. A true
        // result therefore always means a non-empty list was passed to saveUserInfoList.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.userInfoList != null
                && apiResponse.userInfoList.size() != 0) {
            owner.saveUserInfoList(this.context, apiResponse.userInfoList);
            if (this.callback != null)
                this.callback.onResult(true);
            return;
        }
        if (this.callback != null)
            this.callback.onResult(false);
    }

    @Override
    public final void onFailure(Throwable error, String responseBody) {
        // A failed request gives the same false as an empty or unsuccessful reply, so the callback
        // cannot tell them apart.
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
