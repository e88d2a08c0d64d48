/*
 * Handles the server reply after the auto-register setting is sent. When the reply's mydata map
 * carries autoRegFriendFlag, the flag is saved locally and the sync icon is refreshed. A true flag
 * also starts a contact sync that shows progress in the activity's sync view.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.Map;

final class FriendRegistAutoRegCallback implements Callback {
    final FriendRegistAutoRegListener listener;
    final Context context;

    FriendRegistAutoRegCallback(FriendRegistAutoRegListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> data) {
        if (data != null && data.get("mydata") != null) {
            // The cast assumes mydata holds a map. A reply without mydata or without the flag
            // changes nothing.
            Map<String, Object> mydata = (Map<String, Object>) data.get("mydata");
            if (mydata.get("autoRegFriendFlag") != null) {
                boolean autoRegFriendFlag = Global.Boolean(mydata.get("autoRegFriendFlag"));
                PreferenceStore.getInstance().saveAutoSyncFriend(context, autoRegFriendFlag);
                if (autoRegFriendFlag) {
                    ContactSyncManager.getInstance()
                            .syncContactsWithProgress(context,
                                    listener.activity.syncView,
                                    new FriendRegistAutoRegDoneCallback(this));
                }
                listener.activity.updateSyncIcon();
            }
        }
    }
}
