package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayManager;

/**
 * Runs when the user confirms on the confirmation fragment; shows the progress bar and submits the
 * send request.
 */
final class SendRequestCallback implements PaySendConfirmCallback {
    final PaySendClickListener clickListener;
    SendRequestCallback(PaySendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(final String amount,
                          final String receiver,
                          final String phone,
                          final String message) {
        clickListener.activity.progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until SendResponseHandler hides it. The receiver goes
        // first: sendRecharge sends its first value as the recipient's name (RCPE_NM) and its
        // second under the one key left for the amount.
        PayManager.getInstance().sendRecharge(clickListener.activity, receiver, amount, phone,
                message, new SendResponseHandler(this));
    }

}
