/*
 * Applies a my-info sync reply and reports the outcome as a boolean to an optional callback. For a
 * successful reply carrying myUserInfo, the manager's current-user object is merged and saved,
 * then the reply's user list is saved. New friends whose added time is unset then receive the last
 * sync time and go through a second save. True is reported after these writes. False is reported
 * for a bad or incomplete reply and for a failed request.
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

final class MyInfoSyncLoadTask extends GsonResponseHandler {
    final UserManager owner;
    final BooleanCallback callback;
    final Context context;

    MyInfoSyncLoadTask(UserManager manager, Gson gson, Type type, BooleanCallback resultCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // ret is a boxed Boolean checked for null before use, and myUserInfo must be present since
        // the merge reads it.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
            this.owner.getMyUserInfo().putAll(this.context, apiResponse.myUserInfo, true);
            this.owner.saveMyUserInfo(this.context);
            this.owner.saveUserInfoList(this.context, apiResponse.userInfoList);
            if (apiResponse != null) {
                if (apiResponse.myUserInfo.getNewFriends().size() > 0) {
                    long lastSyncedInMs = PreferenceStore.getSyncedTime();
                    // The stamping only happens when a sync time above zero has been stored.
                    if (lastSyncedInMs > 0L) {
                        List<UserInfo> friendAddList = new ArrayList<UserInfo>();
                        for (String id : apiResponse.myUserInfo.getNewFriends()) {
                            UserInfo userInfo = this.owner.getUserInfo(this.context, id);
                            // Worked case: sync time 7000 ms and new friends E (added time 0) and
                            // F (added time 1000) give E = 7000 saved, while F is untouched and
                            // not saved again.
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
