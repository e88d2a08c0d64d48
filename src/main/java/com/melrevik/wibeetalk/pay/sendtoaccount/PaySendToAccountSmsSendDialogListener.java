/*
 * Button listener for the retry dialog raised by PaySendToAccountSmsSendResponseListener: while
 * the fragment is attached to an activity, it calls onRetry on the fragment's callback if one is
 * set.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PaySendToAccountSmsSendDialogListener implements SimpleActionCallback {
    final PaySendToAccountSmsSendResponseListener responseListener;

    PaySendToAccountSmsSendDialogListener(PaySendToAccountSmsSendResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public final void onAction() {
        if (responseListener.fragment.getActivity() == null) return;

        if (PaySendToAccountResultSmsSendFragment.getCallback(responseListener.fragment) != null) {
            PaySendToAccountResultSmsSendFragment.getCallback(responseListener.fragment).onRetry();
        }
    }
}
