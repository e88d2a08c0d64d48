/*
 * Handles the reply of a my-info sync for an optional BooleanCallback. A successful reply with
 * myUserInfo is merged into the manager's current-user object, and that object and the reply's
 * user list are saved in that order. Newly listed friends that have no added time get the stored
 * sync time and are saved a second time. The callback then gets true. Any other reply, or a failed
 * request, gives false with nothing saved.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class MyInfoSyncCallbackTask extends GsonResponseHandler {
    final UserManager owner;
    final BooleanCallback callback;
    final Context context;

    MyInfoSyncCallbackTask(UserManager manager, Gson gson, Type type, BooleanCallback resultCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // A reply lacking myUserInfo fails here, because everything after this check reads from
        // it.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
            this.owner.getMyUserInfo().putAll(this.context, apiResponse.myUserInfo, true);
            this.owner.saveMyUserInfo(this.context);
            this.owner.saveUserInfoList(this.context, apiResponse.userInfoList);
            if (apiResponse != null) {
                if (apiResponse.myUserInfo.getNewFriends().size() > 0) {
                    long lastSyncedInMs = PreferenceStore.getSyncedTime();
                    // Without a positive stored sync time there is no value to stamp, so new
                    // friends are left as they are.
                    if (lastSyncedInMs > 0L) {
                        List<UserInfo> friendAddList = new ArrayList<UserInfo>();
                        for (String id : apiResponse.myUserInfo.getNewFriends()) {
                            UserInfo userInfo = this.owner.getUserInfo(this.context, id);
                            // Example: sync time 6000 ms, new friends C (added time 0) and D
                            // (added time 4500). C becomes 6000 and joins the list, and D keeps
                            // 4500 and is skipped. Only changed entries are saved again.
                            if (userInfo.getFriendAddedTimeStamp() <= 0L) {
                                userInfo.setFriendAddedTimeStamp(lastSyncedInMs);
                                friendAddList.add(userInfo);
                            }
                        }
                        this.owner.saveUserInfoList(this.context, friendAddList);
                    }
                }
            }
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
