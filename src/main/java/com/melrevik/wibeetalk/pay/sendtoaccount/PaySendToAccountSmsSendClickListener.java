/*
 * Click handler that reports through onSmsFailed of the fragment's callback, but only when clicks
 * are allowed and the fragment is still attached to an activity; a null callback makes the click a
 * no-op.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PaySendToAccountSmsSendClickListener implements View.OnClickListener {
    final PaySendToAccountResultSmsSendFragment fragment;

    PaySendToAccountSmsSendClickListener(PaySendToAccountResultSmsSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick() || fragment.getActivity() == null) return;

        if (PaySendToAccountResultSmsSendFragment.getCallback(fragment) != null) {
            PaySendToAccountResultSmsSendFragment.getCallback(fragment).onSmsFailed();
        }
    }
}
