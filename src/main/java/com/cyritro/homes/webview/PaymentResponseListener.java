/*
 * Receives the payment result from the request that PaymentVerifyCallback starts. It hides the
 * activity's loading view, reconnects the view's v3Interface client and detaches its listener,
 * then stops the monitoring singleton. Finally it reports the outcome to the page by calling the
 * JavaScript function named by the parent's callbackName.
 */
package com.cyritro.homes.webview;

import android.view.View;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PaymentResponseListener implements PayResultListener {
    final PaymentVerifyCallback parent;

    PaymentResponseListener(PaymentVerifyCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onPayResult(boolean isSuccess, PayAPIResponseData data) {
        this.parent.view.activity.loadingView.setVisibility(View.GONE);

        if (this.parent.view.v3Interface != null) {

            // The client is reconnected with the serial number before its listener is removed and
            // the view released. All three steps are skipped when the view holds no client.
            this.parent.view.v3Interface.connect(2, CommonJNI.getV3SerialNumber());
            if (this.parent.view.v3Listener != null) {
                this.parent.view.v3Interface.removeListener(this.parent.view.v3Listener);
            }
            this.parent.view.release();
        }

        kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();

        String js;

        // The page receives 1 on success and 0 on failure. With callbackName onPaid, the script is
        // onPaid(1); or onPaid(0);.
        if (isSuccess) {
            js = String.format("%s(1);", this.parent.callbackName);
            this.parent.view.callJs(js);
        } else {
            js = String.format("%s(0);", this.parent.callbackName);
            this.parent.view.callJs(js);
        }
    }
}
