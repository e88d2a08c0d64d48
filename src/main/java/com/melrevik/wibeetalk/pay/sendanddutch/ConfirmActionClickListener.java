/*
 * Routes a click on the confirmation screen's main button by the fragment's state: 0 sends, 1
 * requests payment, and 2 closes the activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

final class ConfirmActionClickListener implements View.OnClickListener {
    final PaySendToMultipleUserConfirmationFragment fragment;
    ConfirmActionClickListener(PaySendToMultipleUserConfirmationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // A detached fragment has no activity, so the click is ignored. Any other state value also
        // does nothing.
        if (fragment.getActivity() == null) return;
        if (fragment.state == 0) {
            fragment.sendRequest();
        } else if (fragment.state == 1) {
            fragment.requestPayment();
        } else if (fragment.state == 2) {
            fragment.getActivity().finish();
        }
    }
}
