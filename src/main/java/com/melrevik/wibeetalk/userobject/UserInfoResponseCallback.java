/*
 * Handles the parsed reply of a user-info request. A successful reply is merged into the stored
 * own-user info and saved along with the accompanying user list. It also stamps newly added
 * friends with the contact sync time before accepting the listener. Any other reply, or a
 * transport failure, rejects the listener.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class UserInfoResponseCallback extends GsonResponseHandler {
    final UserManager owner;
    final StringCallback callback;
    final Context context;

    UserInfoResponseCallback(UserManager owner, Gson gson, Type type, StringCallback callback, Context context) {
        super(gson, type);
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object object) {
        DontalkAPIResponse response = (DontalkAPIResponse) object;
        // Success needs a non-null response, a ret of true and a non-null myUserInfo; ret is
        // checked for null before it is unboxed.
        if (response != null && response.ret != null && response.ret && response.myUserInfo != null) {
            owner.getMyInfo().putAll(context, response.myUserInfo, true);
            owner.saveMyInfo(context);
            owner.saveUsers(context, response.userInfoList);
            if (response.myUserInfo.getNewFriends().size() > 0) {
                long contactSyncTime = PreferenceStore.getSyncedTime();
                // Stamping happens only after a contact sync time has been stored. Example: a sync
                // time of 1500 with new friends A (stamp 0) and B (stamp 1200) sets A to 1500 and
                // saves only A.
                if (contactSyncTime > 0) {
                    List<UserInfo> friendsList = new ArrayList<UserInfo>();
                    for (String friendIndex : response.myUserInfo.getNewFriends()) {
                        UserInfo compareInfo = owner.getUserInfo(context, friendIndex);
                        if (compareInfo.getFriendAddedTimeStamp() <= 0) {
                            compareInfo.setFriendAddedTimeStamp(contactSyncTime);
                            friendsList.add(compareInfo);
                        }
                    }
                    owner.saveUsers(context, friendsList);
                }
            }
            if (callback != null) {
                callback.onAccept(null);
            }
        } else {
            if (callback != null) {
                callback.onReject(response != null ? response.msg : null);
            }
        }
    }

    @Override
    public final void onFailure(Throwable e, String content) {
        if (callback != null) {
            // A transport failure rejects with no message, whereas a failed reply passes
            // response.msg.
            callback.onReject(null);
        }
    }
}
