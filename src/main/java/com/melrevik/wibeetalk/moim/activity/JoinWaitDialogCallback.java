/*
 * Closes the join flow after the user confirms the wait-for-approval alert: it dismisses that
 * alert and finishes the invitation activity, which it reaches through the join-result callback
 * that created it.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class JoinWaitDialogCallback implements SimpleActionCallback {
    final MoimInvitationJoinResultCallback joinCallback;
    final CustomAlertDialog dialog;

    JoinWaitDialogCallback(MoimInvitationJoinResultCallback joinCallback, CustomAlertDialog dialog) {
        this.joinCallback = joinCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // Once the activity is destroyed, neither the dialog nor the activity is touched.
        if(joinCallback.activity.destroyed) {
            return;
        }
        if(dialog != null) {
            dialog.dismiss();
        }
        joinCallback.activity.finish();
    }
}
