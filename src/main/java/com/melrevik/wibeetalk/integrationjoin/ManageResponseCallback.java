/*
 * Reacts to an account-management API reply for WibeeAccountManageFragment. A success message, if
 * any, appears in a plain dialog. A failure message appears in a dialog whose dismissal hands off
 * to ManageDismissListener, so closing the error leads to reloading user info and redrawing the
 * screen.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Handles the manage API reply; while the fragment's view exists, the progress view is hidden first.
 */
final class ManageResponseCallback implements ApiResponseCallback {
    final WibeeAccountManageFragment fragment;

    ManageResponseCallback(WibeeAccountManageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        // Replies that arrive after the fragment is destroyed or detached are dropped, because the
        // dialogs and progress bar need a live activity.
        if(this.fragment.destroyed || this.fragment.getActivity() == null) {
            return;
        }
        this.fragment.progressBar.setVisibility(View.GONE);
        if(success) {
            // On success, an empty or absent message shows nothing.
            if(response.msg != null && !response.msg.isEmpty()) {
                CustomAlertDialog successDialog = new CustomAlertDialog(this.fragment.getActivity());
                successDialog.setMessageWithButtons(response.msg, null, null);
                successDialog.show();
            }
        }
        else if(response != null && response.msg != null && !response.msg.isEmpty()) {
            CustomAlertDialog errorDialog = new CustomAlertDialog(this.fragment.getActivity());
            errorDialog.setMessageWithButtons(response.msg, null, null);
            // Only failure dialogs carry this listener.
            errorDialog.setOnDismissListener(new ManageDismissListener(this));
            errorDialog.show();
        }
    }
}
