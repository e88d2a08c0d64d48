/*
 * Click handler that asks UserManager to set automatic friend registration to the opposite of the
 * value PreferenceStore currently holds.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

final class FriendRegistAutoRegListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistAutoRegListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean autoRegFriendFlag = !PreferenceStore.getInstance().isAutoRegFriendEnabled(activity);
        // The update is asynchronous; FriendRegistAutoRegCallback, given this listener and the
        // activity, receives the outcome.
        UserManager.getInstance().setAutoRegFriend(activity, autoRegFriendFlag, new FriendRegistAutoRegCallback(this, activity));
    }
}
