/*
 * Saves a single user's info from a Gson-parsed reply through UserManager, then reports true to an
 * optional BooleanCallback. A reply without userInfo, a null or false ret, or a failed request
 * reports false and saves nothing.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.BooleanCallback;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class UserInfoLoadTask extends GsonResponseHandler {
    final UserManager owner;
    final BooleanCallback callback;
    final Context context;

    UserInfoLoadTask(UserManager manager, Gson gson, Type type, BooleanCallback resultCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // ret is a boxed Boolean, so it is checked for null before unboxing. Otherwise a reply
        // missing ret would throw instead of reporting false.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.userInfo != null) {
            this.owner.saveUserInfo(this.context, apiResponse.userInfo);
            if (this.callback != null)
                this.callback.onResult(true);
            return;
        }
        if (this.callback != null)
            this.callback.onResult(false);
    }

    @Override
    public final void onFailure(Throwable error, String responseBody) {
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
