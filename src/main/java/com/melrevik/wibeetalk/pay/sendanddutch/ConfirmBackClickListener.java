/*
 * Back button on the confirmation screen. In state 0 or 1 it pops the fragment back stack to the
 * previous fragment. In state 2, or once detached, the click is ignored.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

final class ConfirmBackClickListener implements View.OnClickListener {
    final PaySendToMultipleUserConfirmationFragment fragment;
    ConfirmBackClickListener(PaySendToMultipleUserConfirmationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        if (fragment.state == 0 || fragment.state == 1) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
