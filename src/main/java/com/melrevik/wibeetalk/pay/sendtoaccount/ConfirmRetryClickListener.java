/*
 * Click handler that calls the confirm fragment listener's onCancel. It acts only when the
 * fragment has an activity, Global.canClick() allows the click and a listener is set.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmRetryClickListener implements View.OnClickListener {
    final PaySendToAccountConfirmFragment fragment;

    ConfirmRetryClickListener(PaySendToAccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.getActivity() != null && Global.canClick()) {
            if (PaySendToAccountConfirmFragment.getListener(this.fragment) != null) {
                PaySendToAccountConfirmFragment.getListener(this.fragment).onCancel();
            }
        }
    }
}
