/*
 * Handles PayManager's reply to the user-info request made by MyProfilePayClickListener. It
 * reverses the busy state that listener set, then picks the next step: open the web view with the
 * stored token, fall back to the fragment's pay flow, show the server's restriction message, or
 * show a network error.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayInfoListener;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse;

final class PayInfoCallback implements PayInfoListener {
    final MyProfilePayClickListener parent;

    PayInfoCallback(final MyProfilePayClickListener myProfilePayClickListener) {
        this.parent = myProfilePayClickListener;
    }

    @Override
    public void onPayInfoResult(final boolean success, final WibeePayInfoResponse wibeePayInfoResponse) {
        // The reply can arrive after the popup has closed, and touching views or starting
        // activities at that point would fail, so the reply is dropped.
        if (parent.fragment.destroyed || parent.fragment.getActivity() == null) {
            return;
        }
        parent.fragment.progressBarLayer.setVisibility(View.GONE);
        if (parent.fragment.toggleListener != null) {
            parent.fragment.toggleListener.onToggle(true);
        }
        if (success) {
            // A null response counts as available, so success alone lets the user continue.
            if (wibeePayInfoResponse == null || wibeePayInfoResponse.isAvailable) {
                // A null or empty token goes to startPayFlow. Any other token is passed as the url
                // extra in mode 8, and request code 2000 returns to the fragment.
                if (PayManager.getInstance().getToken() != null && !PayManager.getInstance().getToken().isEmpty()) {
                    Intent intent = new Intent(parent.fragment.getActivity(), DontalkWebViewActivity.class);
                    intent.putExtra("dontalk_webview_mode", 8);
                    intent.putExtra("url", PayManager.getInstance().getToken());
                    parent.fragment.startActivityForResult(intent, 2000);
                } else {
                    parent.fragment.startPayFlow();
                }
            } else if (wibeePayInfoResponse.useRestrictMsg != null) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(parent.fragment.getActivity());
                customAlertDialog.setMessageWithButtons(wibeePayInfoResponse.useRestrictMsg, null, parent.fragment.getString(R.string.ok));
                customAlertDialog.show();
            }
        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(parent.fragment.getActivity());
            customAlertDialog.setMessageWithButtons(parent.fragment.getString(R.string.dontalk_network_error_caution), null, null);
            customAlertDialog.show();
        }
    }
}
