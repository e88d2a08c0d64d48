/*
 * Runnable posted by BalancePinCheckCallback after a successful PIN check. Unless the activity is
 * destroyed, it removes that callback's PIN fragment and then loads the available balance.
 */
package com.melrevik.wibeetalk.pay.setting;

final class ShowPinFragmentRunnable implements Runnable {
    final BalancePinCheckCallback callback;

    ShowPinFragmentRunnable(BalancePinCheckCallback balancePinCheckCallback) {
        this.callback = balancePinCheckCallback;
    }

    @Override
    public final void run() {
        // The destroyed flag is checked again here because the activity can be destroyed between
        // the post and this run.
        if (!this.callback.activity.destroyed) {
            this.callback.activity.getSupportFragmentManager().beginTransaction().remove(this.callback.pinFragment).commitAllowingStateLoss();
            this.callback.activity.loadAvailableBalance();
        }
    }
}
