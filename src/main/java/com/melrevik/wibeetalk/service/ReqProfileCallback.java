/*
 * After a profile request finishes, builds notification data from the room and talk and shows it
 * through the service under the app name.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.ResultCallback;

import java.util.HashMap;

final class ReqProfileCallback implements ResultCallback {
    final DontalkService service;
    final Context context;
    final RoomInfo roomInfo;
    final NewTalkInfo talk;
    final boolean flag;

    ReqProfileCallback(DontalkService dontalkService, Context context, RoomInfo roomInfo, NewTalkInfo talk, boolean flag) {
        this.service = dontalkService;
        this.context = context;
        this.roomInfo = roomInfo;
        this.talk = talk;
        this.flag = flag;
    }

    /**
     * The success flag is not checked, so the notification appears even when the profile request
     * failed; flag is passed straight into buildNotificationData.
     */
    public final void onResult(boolean success) {
        HashMap<String, String> buildPushData = DontalkService.buildNotificationData(this.context, this.roomInfo, this.talk, this.flag);
        this.service.showNotification(this.context, this.context.getString(R.string.app_name), buildPushData);
    }
}
