/*
 * Continues a send request for one user after the pay-info check. A failed request shows a network
 * alert, and a service marked unavailable shows its restriction message. Otherwise, if the session
 * token or the saved account id is missing, the user goes to the information screen with the user
 * index. If both are present, a payment request is sent for the saved account and its answer goes
 * to PayJoinResultHandler.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayInfoListener;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendDutchInformationActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PaySendDutchCallback implements PayInfoListener {
    final ChatRoomActivity activity;
    final String userIdx;
    final String name;
    PaySendDutchCallback(ChatRoomActivity act, String uIdx, String nm) {
        activity = act;
        userIdx = uIdx;
        name = nm;
    }

    @Override
    public void onPayInfoResult(boolean success, WibeePayInfoResponse infoData) {
        if (activity.destroyed) return;
        activity.progressView.setVisibility(View.GONE);

        if (success) {
            if (infoData != null && !infoData.isAvailable) {
                // 사용 시간 제한 팝업
                CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
                alertDialog.setMessageWithButtons(infoData.useRestrictMsg, null, activity.getString(R.string.ok));
                alertDialog.show();
            } else {
                // The application context, not the activity, builds the intent and is handed to
                // the pay manager and the result handler.
                final Context context = activity.getApplicationContext();
                PayManager mgr = PayManager.getInstance();
                String sessionToken = mgr.getSessionToken();
                String savedId = mgr.getSavedAccountId(context);
                // Either value being null is enough to open the information screen; an empty
                // string still counts as present.
                if (sessionToken == null || savedId == null) {
                    Intent i = new Intent(context, PaySendDutchInformationActivity.class);
                    i.putExtra("useridx", userIdx);
                    activity.startActivity(i);
                } else {
                    activity.progressView.setVisibility(View.VISIBLE);
                    mgr.sendPaymentRequest(context, savedId, new PayJoinResultHandler(this, context));
                }
            }
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
            alertDialog.setMessageWithButtons(activity.getString(R.string.dontalk_network_error_caution), null, null);
            alertDialog.show();
        }
    }
}
