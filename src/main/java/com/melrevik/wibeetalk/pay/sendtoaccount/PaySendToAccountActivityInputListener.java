/*
 * Routes the two actions of the account-input callback to the activity: the primary action opens
 * bank selection through showSelectBank, and the secondary action calls loadAccountInfo.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

final class PaySendToAccountActivityInputListener implements PaySendToAccountInputListener {
    final PaySendToAccountActivity activity;

    PaySendToAccountActivityInputListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrimaryAction() {
        // Both actions do nothing while PaySendToAccountActivity.isDestroyed reports true for the
        // activity.
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        activity.showSelectBank();
    }

    @Override
    public final void onSecondaryAction() {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        activity.loadAccountInfo();
    }
}
