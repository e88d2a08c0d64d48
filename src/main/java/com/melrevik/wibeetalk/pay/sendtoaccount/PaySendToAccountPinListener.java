/*
 * Receives the outcome of the PIN check. Cancelling finishes the activity. A non-null success
 * first removes the fragment tagged "PayCheckPinFragment" if it is still present, then continues
 * by transaction type: "WIBTALKC" calls loadAccountInfo and "WIBTALKS" shows the confirmation with
 * mode 1 and the returned data. Other types, and a null result, change nothing.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PinResultListener;

final class PaySendToAccountPinListener implements PinResultListener {
    final PaySendToAccountActivity activity;
    /**
     * Must not be null, because onSuccess calls equals on it.
     */
    final String transactionType;

    PaySendToAccountPinListener(PaySendToAccountActivity activity, String transactionType) {
        this.activity = activity;
        this.transactionType = transactionType;
    }

    @Override
    public final void onCancel() {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        activity.finish();
    }

    @Override
    public final void onSuccess(PayAPIResponseData result) {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        if (result != null) {
            if ( activity.getSupportFragmentManager().findFragmentByTag("PayCheckPinFragment") != null ) {
                android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("PayCheckPinFragment");
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            if (transactionType.equals("WIBTALKC")) {
                activity.loadAccountInfo();
            }
            else if (transactionType.equals("WIBTALKS")) {
                activity.showConfirm(1, result);
            }
        }
    }
}
