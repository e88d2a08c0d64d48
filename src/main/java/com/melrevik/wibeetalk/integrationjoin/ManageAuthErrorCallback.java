/*
 * Passes the code from a confirm result on to the manage fragment's email certification step,
 * showSignUpEmailCerti.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.ConfirmResultListener;

final class ManageAuthErrorCallback implements ConfirmResultListener {
    final WibeeAccountManageFragment fragment;

    ManageAuthErrorCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String message, int code) {
        this.fragment.showSignUpEmailCerti(code);
    }
}
