/*
 * Reacts to the three outcomes of the SMS step on the confirm screen. A sent SMS shows a success
 * dialog, a failed one pops the fragment back stack, and a retry calls the fragment's listener to
 * confirm again. Each handler does nothing once the fragment has no activity.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ConfirmFragmentCallback implements PaySendToAccountSmsSendListener {
    final PaySendToAccountConfirmFragment fragment;

    ConfirmFragmentCallback(PaySendToAccountConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSmsSent() {
        // getActivity returns null once the fragment is detached, and the dialog needs that
        // activity as its context.
        if (this.fragment.getActivity() != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
            String message = this.fragment.getString(R.string.wibeetalk_pay_to_account_sms_success);
            ConfirmPopupCallback callback = new ConfirmPopupCallback(this);
            dialog.showMessageWithListener(message, null, callback);
            dialog.show();
        }
    }

    @Override
    public final void onSmsFailed() {
        if (this.fragment.getActivity() != null) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }

    @Override
    public final void onRetry() {
        if (this.fragment.getActivity() != null && PaySendToAccountConfirmFragment.getListener(this.fragment) != null) {
            PaySendToAccountConfirmFragment.getListener(this.fragment).onConfirm();
        }
    }
}
