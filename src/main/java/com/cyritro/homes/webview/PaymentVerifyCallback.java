/*
 * Runs when the v3Interface service connects during a payment request. It checks the view's client
 * and, if that client is connected, starts a payment for the given product through PayManager. The
 * result of that payment arrives in PaymentResponseListener. A missing or disconnected client is
 * reported to the page at once by calling the callbackName function with 0. onPackageAdded does
 * nothing.
 */
package com.cyritro.homes.webview;

import android.view.View;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PaymentVerifyCallback implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener {
    final HomesMainView view;
    /**
     * Name of the page's JavaScript function that receives the 1 or 0 result. It is placed
     * directly in front of the argument list of the script.
     */
    final String callbackName;
    final String productCode;
    final String productName;


    PaymentVerifyCallback(HomesMainView view, String callbackName, String productCode, String productName) {
        this.view = view;
        this.callbackName = callbackName;
        this.productCode = productCode;
        this.productName = productName;
    }

    @Override
    public final void onServiceConnected() {
        if (this.view.v3Interface == null) {
            String args = String.format("%s(0);", this.callbackName);
            this.view.callJs(args);
        } else {
            // The loading view shown here is hidden again in one of two places: the not-connected
            // branch below, or PaymentResponseListener once the payment answers.
            this.view.activity.loadingView.setVisibility(View.VISIBLE);

            com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Interface = this.view.v3Interface;
            CommonJNI.getV3SerialNumber();

            // A client that exists but is not connected gets the 0 callback and also a failure
            // alert. No payment is sent.
            if (!v3Interface.isConnected()) {
                this.view.activity.loadingView.setVisibility(View.GONE);
                String args = String.format("%s(0);", this.callbackName);
                this.view.callJs(args);

                CustomAlertDialog failureAlert = new CustomAlertDialog(this.view.activity);
                failureAlert.setMessageWithButtons(view.activity.getString(R.string.wibeetalk_mortgage_loan_fail), null, null);
                failureAlert.show();
            } else {
                PayManager.getInstance().sendPaymentWithDetails(this.view.activity, this.productCode, this.productName, new PaymentResponseListener(this));
            }
        }
    }

    @Override
    public final void onPackageAdded() {

    }
}
