/*
 * After a profile request finishes, builds the new-talk notification data for the stored talk and
 * shows it under the app name.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

import java.util.HashMap;

final class ProfileRequestCallback implements ResultCallback {
    final Context context;
    final NewTalkInfo talk;
    final boolean silent;

    ProfileRequestCallback(Context context, NewTalkInfo newTalkInfo) {
        this.context = context;
        this.talk = newTalkInfo;
        this.silent = false;
    }

    /**
     * The notification is shown whether or not the request succeeded; silent is always false here.
     */
    public final void onResult(boolean success) {
        HashMap<String, String> buildNewTalkData = NotificationHelper.buildNewTalkData(
                this.context,
                this.talk,
                this.silent
        );
        NotificationHelper.showNotification(this.context, this.context.getString(R.string.app_name), buildNewTalkData);
    }
}
