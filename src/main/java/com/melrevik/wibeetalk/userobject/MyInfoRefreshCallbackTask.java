/*
 * Processes a my-info refresh reply for an optional BooleanCallback. A successful reply is merged
 * into the manager's current-user object, and that object and the reply's user list are saved. New
 * friends with no added time then get the last sync time and are saved again. The callback gets
 * true only after all of this. It gets false for an unsuccessful reply, a reply without
 * myUserInfo, or a failed request.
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

final class MyInfoRefreshCallbackTask extends GsonResponseHandler {
    final UserManager owner;
    final BooleanCallback callback;
    final Context context;

    MyInfoRefreshCallbackTask(UserManager manager, Gson gson, Type type, BooleanCallback resultCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // myUserInfo is part of the success test because the merge and the new-friend loop both
        // read it.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
            this.owner.getMyUserInfo().putAll(this.context, apiResponse.myUserInfo, true);
            this.owner.saveMyUserInfo(this.context);
            this.owner.saveUserInfoList(this.context, apiResponse.userInfoList);
            if (apiResponse != null) {
                if (apiResponse.myUserInfo.getNewFriends().size() > 0) {
                    long lastSyncedInMs = PreferenceStore.getSyncedTime();
                    // A sync time of zero or below means none is recorded, so the stamping step is
                    // skipped entirely.
                    if (lastSyncedInMs > 0L) {
                        List<UserInfo> friendAddList = new ArrayList<UserInfo>();
                        for (String id : apiResponse.myUserInfo.getNewFriends()) {
                            UserInfo userInfo = this.owner.getUserInfo(this.context, id);
                            // Trace: with a sync time of 5000 ms and new friends A (added time 0)
                            // and B (added time 3000), only A is set to 5000 and added to the
                            // list. B keeps its own time, so the second save writes just A.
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
