/*
 * Callback that copies the autoRegFriendFlag entry of a response's mydata map into the
 * auto-sync-friend preference for the stored Context.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.Map;

final class AutoRegFriendFlagListener implements Callback {
    final UserManager owner;
    final Context context;

    AutoRegFriendFlagListener(UserManager manager, Context context) {
        this.owner = manager;
        this.context = context;
    }

    /**
     * Whether anything is saved depends only on the map contents, not on the success flag; a null
     * response, mydata or flag ends the call with nothing saved.
     */
    @Override
    public final void onResult(boolean success, Map<String, Object> response) {
        if (response != null) {
            if (response.get("mydata") != null) {
                // mydata must hold a Map; any other type fails this cast with a
                // ClassCastException.
                Map<String, Object> records = (Map<String, Object>) response.get("mydata");
                if (records != null) {
                    if (records.get("autoRegFriendFlag") != null) {
                        boolean flag = Global.Boolean(records.get("autoRegFriendFlag"));
                        PreferenceStore.getInstance().saveAutoSyncFriend(this.context, flag);
                    }
                }
            }
        }
    }
}
