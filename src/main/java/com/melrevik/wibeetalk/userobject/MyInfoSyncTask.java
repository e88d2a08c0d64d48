/*
 * Applies a my-info sync reply and reports the outcome through a FriendActionCallback. On a
 * successful reply with myUserInfo, the manager's current-user object is merged and saved,
 * followed by the reply's user list. Any new friend lacking an added time is then stamped with the
 * last sync time and saved once more. onSuccess is called after these writes. An unsuccessful or
 * incomplete reply and a failed request call onFailure instead.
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

final class MyInfoSyncTask extends GsonResponseHandler {
    final UserManager owner;
    final FriendActionCallback listener;
    final Context context;

    MyInfoSyncTask(UserManager manager, Gson gson, Type type, FriendActionCallback actionCallback, Context context) {
        super(gson, type);
        this.owner = manager;
        this.listener = actionCallback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object authResponse) {
        DontalkAPIResponse apiResponse = (DontalkAPIResponse) authResponse;
        // Success requires a non-null reply, a non-null true ret and a myUserInfo, since the steps
        // below dereference it.
        if (apiResponse != null && apiResponse.ret != null && apiResponse.ret && apiResponse.myUserInfo != null) {
            this.owner.getMyUserInfo().putAll(this.context, apiResponse.myUserInfo, true);
            this.owner.saveMyUserInfo(this.context);
            this.owner.saveUserInfoList(this.context, apiResponse.userInfoList);
            if (apiResponse != null) {
                if (apiResponse.myUserInfo.getNewFriends().size() > 0) {
                    long lastSyncedInMs = PreferenceStore.getSyncedTime();
                    // A stored sync time of zero or below skips stamping; new friends then keep an
                    // unset added time.
                    if (lastSyncedInMs > 0L) {
                        List<UserInfo> friendAddList = new ArrayList<UserInfo>();
                        for (String id : apiResponse.myUserInfo.getNewFriends()) {
                            UserInfo userInfo = this.owner.getUserInfo(this.context, id);
                            // Example: sync time 9000 ms, new friends G (added time 0) and H
                            // (added time 500). G is set to 9000 and saved, and H keeps 500 and is
                            // not in the list.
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
