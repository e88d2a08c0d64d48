/*
 * Confirm action of a dialog that closes the dialog and opens the pay join information screen from
 * the profile popup.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;

import com.melrevik.wibeetalk.pay.join.PayJoinInformationActivity;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class JoinInfoDialogCallback implements SimpleActionCallback {
    final MyProfilePopupFragment fragment;
    final CustomAlertDialog dialog;

    JoinInfoDialogCallback(final MyProfilePopupFragment myProfilePopupFragment, final CustomAlertDialog customAlertDialog) {
        this.fragment = myProfilePopupFragment;
        this.dialog = customAlertDialog;
    }

    @Override
    public void onAction() {
        // Skipped when the fragment is destroyed or detached, because the intent needs the
        // activity as its context.
        if (fragment.destroyed || fragment.getActivity() == null) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(fragment.getActivity(), PayJoinInformationActivity.class);
        fragment.startActivity(intent);
    }
}
