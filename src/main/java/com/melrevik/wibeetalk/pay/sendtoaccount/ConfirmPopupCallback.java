/*
 * Action run by the alert shown after a successful SMS send. If the fragment still has an
 * activity, it counts the children of the items layout. With more than one child it pops the back
 * stack; otherwise it asks the listener to confirm.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ConfirmPopupCallback implements SimpleActionCallback {
    final ConfirmFragmentCallback callback;

    ConfirmPopupCallback(ConfirmFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        if (this.callback.fragment.getActivity() == null) {
            return;
        }
        // Example: a layout with three children gives a count of 3, so the back stack is popped. A
        // layout with exactly one child falls through to onConfirm.
        if (PaySendToAccountConfirmFragment.getItemsLayout(this.callback.fragment).getChildCount() > 1) {
            this.callback.fragment.getFragmentManager().popBackStack();
        } else if (PaySendToAccountConfirmFragment.getListener(this.callback.fragment) != null) {
            PaySendToAccountConfirmFragment.getListener(this.callback.fragment).onConfirm();
        }
    }
}
