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
        // The progress bar stays visible until SendResponseHandler hides it.
        PayManager.getInstance().sendRecharge(clickListener.activity, amount, receiver, phone,
                message, new SendResponseHandler(this));
    }

}
