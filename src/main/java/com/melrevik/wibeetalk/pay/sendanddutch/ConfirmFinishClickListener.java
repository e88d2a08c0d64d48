/*
 * Closes the hosting activity only after the confirmation fragment has reached state 2. Clicks in
 * any other state, or after the fragment has detached, are ignored.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

final class ConfirmFinishClickListener implements View.OnClickListener {
    final PaySendToMultipleUserConfirmationFragment fragment;
    ConfirmFinishClickListener(PaySendToMultipleUserConfirmationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        if (fragment.state == 2) {
            fragment.getActivity().finish();
        }
    }
}
