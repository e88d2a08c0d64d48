/*
 * Handles the pay-info check for a chat item at a stored index. A failed request shows a network
 * alert, and a service marked unavailable shows the server's restriction message. Otherwise, if
 * the pay manager holds a non-empty token, a web view opens first; if not, proceedPayAction runs
 * at once.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayInfoListener;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayInfoCheckCallback implements PayInfoListener {
    final ChatRoomActivity activity;
    final int index;
    PayInfoCheckCallback(ChatRoomActivity act, int i) { activity = act; index = i; }

    @Override
    public void onPayInfoResult(boolean success, WibeePayInfoResponse infoData) {
        if (activity.destroyed) return;
        // The progress view is hidden before any branch, so it is gone whichever dialog or screen
        // follows.
        activity.progressView.setVisibility(View.GONE);

        if (success) {
            // On success, a null infoData counts as available and falls through to the pay action.
            if (infoData != null && !infoData.isAvailable) {
                // 사용 시간 제한 팝업
                CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
                alertDialog.setMessageWithButtons(infoData.useRestrictMsg, null, activity.getString(R.string.ok));
                alertDialog.show();
            } else {
                PayManager mgr = PayManager.getInstance();
                String code = mgr.getToken();
                if (code != null && !code.isEmpty()) {
                    // The index is stored on the activity before the web view starts, because only
                    // the mode and the token travel in the intent.
                    activity.pendingPayIndex = index;
                    Intent webIntent = new Intent(activity, DontalkWebViewActivity.class);
                    webIntent.putExtra("dontalk_webview_mode", 8);
                    webIntent.putExtra("url", mgr.getToken());
                    activity.startActivityForResult(webIntent, 2000);
                    return;
                }
                activity.proceedPayAction(index);
            }
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
            alertDialog.setMessageWithButtons(activity.getString(R.string.dontalk_network_error_caution), null, null);
            alertDialog.show();
        }
    }
}
