/*
 * Processes a my-info refresh reply for a FriendActionCallback. On success, the reply's myUserInfo
 * is merged into the manager's current-user object, which is saved along with the reply's user
 * list. Each new friend lacking an added time is then stamped with the last sync time and saved
 * again. onSuccess runs only after these steps. onFailure runs for an unsuccessful reply, a
 * missing myUserInfo, or a failed request.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class MyInfoRefreshTask extends GsonResponseHandler {
    final UserManager owner;
    final FriendActionCallback listener;
    final Context context;

    MyInfoRefreshTask(UserManager manager, Gson gson, Type type, FriendActionCallback actionCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.listener = actionCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // All four conditions must hold; ret is boxed, so a null ret fails the check rather than
        // throwing on unboxing.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
            this.owner.getMyUserInfo().putAll(this.context, apiResponse.myUserInfo, true);
            this.owner.saveMyUserInfo(this.context);
            this.owner.saveUserInfoList(this.context, apiResponse.userInfoList);
            if (apiResponse != null) {
                if (apiResponse.myUserInfo.getNewFriends().size() > 0) {
                    long lastSyncedInMs = PreferenceStore.getSyncedTime();
                    if (lastSyncedInMs > 0L) {
                        List<UserInfo> friendAddList = new ArrayList<UserInfo>();
                        for (String id : apiResponse.myUserInfo.getNewFriends()) {
                            UserInfo userInfo = this.owner.getUserInfo(this.context, id);
                            // Trace: with a sync time of 8000 ms and new friends A (added time 0)
                            // and B (added time 2000), only A is set to 8000 and saved. An earlier
                            // added time is never overwritten.
                            if (userInfo.getFriendAddedTimeStamp() <= 0L) {
                                userInfo.setFriendAddedTimeStamp(lastSyncedInMs);
                                friendAddList.add(userInfo);
                            }
                        }
                        this.owner.saveUserInfoList(this.context, friendAddList);
                    }
                }
            }
            if (this.listener != null)
                this.listener.onSuccess();
            return;
        }
        if (this.listener != null)
            this.listener.onFailure();
    }

    @Override
    public final void onFailure(Throwable error, String responseBody) {
        if (this.listener != null)
            this.listener.onFailure();
    }
}
