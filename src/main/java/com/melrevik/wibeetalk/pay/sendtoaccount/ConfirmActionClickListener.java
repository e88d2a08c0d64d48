/*
 * Click handler for the confirm fragment's confirm control. When the fragment still has an
 * activity and Global.canClick() returns true, it forwards the click to the fragment's listener as
 * onConfirm, and does nothing if no listener is set.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmActionClickListener implements View.OnClickListener {
    final PaySendToAccountConfirmFragment fragment;

    ConfirmActionClickListener(PaySendToAccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.getActivity() != null && Global.canClick()) {
            if (PaySendToAccountConfirmFragment.getListener(this.fragment) != null) {
                PaySendToAccountConfirmFragment.getListener(this.fragment).onConfirm();
            }
        }
    }
}
