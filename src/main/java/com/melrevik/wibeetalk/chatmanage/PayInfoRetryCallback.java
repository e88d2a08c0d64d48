/*
 * Checks pay availability before asking the activity for a random bomb envelope in the stored
 * room. A failed request shows a network alert, and a service marked unavailable shows its
 * restriction message with an OK button. Otherwise requestRandomBombEnvelope runs with the room
 * index.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayInfoListener;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayInfoRetryCallback implements PayInfoListener {
    final ChatRoomActivity activity;
    final String roomIdx;
    PayInfoRetryCallback(ChatRoomActivity act, String roomidx) { activity = act; roomIdx = roomidx; }

    @Override
    public void onPayInfoResult(boolean success, WibeePayInfoResponse infoData) {
        if (activity.destroyed) return;
        activity.progressView.setVisibility(View.GONE);

        if (success) {
            // With success but a null infoData, the check passes and the envelope request is made.
            if (infoData != null && !infoData.isAvailable) {
                // 사용 시간 제한 팝업
                CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
                alertDialog.setMessageWithButtons(infoData.useRestrictMsg, null, activity.getString(R.string.ok));
                alertDialog.show();
            } else {
                activity.requestRandomBombEnvelope(roomIdx);
            }
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
            alertDialog.setMessageWithButtons(activity.getString(R.string.dontalk_network_error_caution), null, null);
            alertDialog.show();
        }
    }
}
