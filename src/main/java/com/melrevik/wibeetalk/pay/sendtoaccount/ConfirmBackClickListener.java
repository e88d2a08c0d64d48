/*
 * Back-click handler that pops the fragment manager's back stack to leave the confirm screen. It
 * acts only while the fragment still has an activity and Global.canClick() returns true.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ConfirmBackClickListener implements View.OnClickListener {
    final PaySendToAccountConfirmFragment fragment;

    ConfirmBackClickListener(PaySendToAccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.getActivity() != null && Global.canClick()) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
