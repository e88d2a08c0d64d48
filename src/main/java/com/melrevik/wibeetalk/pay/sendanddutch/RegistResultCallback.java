/*
 * Turns a boolean outcome into a call to the fragment's callback, with a request code chosen by
 * limitType: 0 sends "REGIST_DUTCHPAY" and 1 sends "SEND_MULTIPLE".
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

final class RegistResultCallback implements BooleanResultCallback {
    final PaySendToMultipleUserFragment fragment;
    RegistResultCallback(PaySendToMultipleUserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onBoolResult(boolean result) {
        // Nothing is called for a false result, for any other limitType, or when no callback is
        // set.
        if (result) {
            if (fragment.limitType == 0) {
                if (fragment.callback != null) {
                    fragment.callback.onResult(result, "REGIST_DUTCHPAY");
                }
            } else if (fragment.limitType == 1) {
                if (fragment.callback != null) {
                    fragment.callback.onResult(result, "SEND_MULTIPLE");
                }
            }
        }
    }
}
