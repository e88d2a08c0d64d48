/*
 * Completion handler for the contact sync started by FriendDeleteConfirmCallback. It closes the
 * dialog and the profile popup whatever the result.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class FriendDeleteResultCallback implements BooleanCallback {
    final FriendDeleteConfirmCallback parent;

    FriendDeleteResultCallback(final FriendDeleteConfirmCallback friendDeleteConfirmCallback) {
        this.parent = friendDeleteConfirmCallback;
    }

    @Override
    public void onResult(final boolean success) {
        // The dialog is dismissed before the destroyed check, so it closes even when the fragment
        // is already gone.
        if (parent.dialog != null) {
            parent.dialog.dismiss();
        }
        if (parent.fragment.destroyed) {
            return;
        }
        parent.fragment.progressBarLayer.setVisibility(View.GONE);
        // Only on success is the action listener notified, the edit controls updated and, for
        // PROFILE_SYNC accounts, the profile refreshed.
        if (success) {
            if (parent.fragment.actionListener != null) {
                parent.fragment.actionListener.onAction();
            }
            parent.fragment.updateEditVisibility();
            if (UserManager.getInstance().accountType == AccountType.PROFILE_SYNC) {
                parent.fragment.refreshProfile();
            }
        }
        // The popup is popped off the back stack on failure as well.
        parent.fragment.getFragmentManager().popBackStack();
    }
}
