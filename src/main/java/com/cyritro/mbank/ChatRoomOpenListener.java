package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.dutchpay.ResultCallback;

final class ChatRoomOpenListener implements ResultCallback {
    final MBankActivity activity;
    
    ChatRoomOpenListener(MBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(boolean success, String roomIdx) {
        new StringBuilder("onResult, success:").append(success).append(", roomIdx:").append(roomIdx);
        activity.hideProgress();
        
        // When the screen was opened from a room (its room index extra is set) it just closes and
        // no room is opened.
        if(!TextUtils.isEmpty(activity.extraText)) {
            activity.finish();
            return;
        }

        Context context = MBankActivity.getContext(activity);
        // A null room index or context ends here and leaves the screen open.
        if(context == null || roomIdx == null) {
            return;
        }

        String url = "wibeetalk://details?" + MainActivity.moveToKey + "=";
        url += "14";
        url = url + "&" + MainActivity.roomIdxKey + "=" + roomIdx;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
