/*
 * Passes a click on to the fragment's callback as onConfirm. This happens only while the fragment
 * is attached and Global.canClick returns true, and nothing happens when no callback is set.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SendFragmentSearchClickListener implements View.OnClickListener {
    final PaySendToMultipleUserFragment fragment;
    SendFragmentSearchClickListener(PaySendToMultipleUserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        if (Global.canClick()) {
            if (fragment.callback != null) {
                fragment.callback.onConfirm();
            }
        }
    }
}
