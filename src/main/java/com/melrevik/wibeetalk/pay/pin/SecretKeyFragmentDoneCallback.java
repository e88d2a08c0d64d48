/*
 * Dialog action for PaySecretKeyFragment. It dismisses the dialog first, then posts
 * "pay_finish_all" through the fragment's activity. The notification is skipped when getActivity()
 * returns null, as it does once the fragment is detached.
 */
package com.melrevik.wibeetalk.pay.pin;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SecretKeyFragmentDoneCallback implements SimpleActionCallback {
    final PaySecretKeyFragment fragment;
    final CustomAlertDialog dialog;

    SecretKeyFragmentDoneCallback(PaySecretKeyFragment paySecretKeyFragment, CustomAlertDialog customAlertDialog) {
        this.fragment = paySecretKeyFragment;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onAction() {
        this.dialog.dismiss();
        if (this.fragment.getActivity() != null) {
            Global.postNoti(this.fragment.getActivity(), "pay_finish_all");
        }
    }
}
