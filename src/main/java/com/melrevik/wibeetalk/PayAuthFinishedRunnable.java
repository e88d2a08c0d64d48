/*
 * Ends the payment-auth web screen with RESULT_OK whether the page reported success or not. On
 * success the result carries a PayAuthInfo under "pay_result_key_auth_info"; on failure there is
 * no intent. A caller tells the two outcomes apart by that extra, not by the result code.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.pay.PayAuthInfo;

final class PayAuthFinishedRunnable implements Runnable {
    final DontalkJsBridge bridge;
    final boolean success;
    final String cp_id;
    final String service_idx;
    final String retval2;
    final String retval3;
    final String retval5;


    PayAuthFinishedRunnable(DontalkJsBridge bridge, boolean success, String cp_id, String service_idx, String retval2, String retval3, String retval5) {
        this.bridge = bridge;
        this.success = success;
        this.cp_id = cp_id;
        this.service_idx = service_idx;
        this.retval2 = retval2;
        this.retval3 = retval3;
        this.retval5 = retval5;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        if (success) {
            Intent resultIntent = new Intent();
            // The PayAuthInfo is built from five of the page's values, in this order.
            resultIntent.putExtra("pay_result_key_auth_info", new PayAuthInfo(cp_id, service_idx, retval2, retval3, retval5));
            bridge.activity.resultCanceled = true;
            bridge.activity.setResult(Activity.RESULT_OK, resultIntent);
        } else {
            bridge.activity.resultCanceled = true;
            bridge.activity.setResult(Activity.RESULT_OK, null);
        }
        bridge.activity.finish();
    }

}
