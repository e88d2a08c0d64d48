/*
 * Confirm action of the friend-delete caution dialog. It shows the progress layer and starts a
 * contact sync for the profile's user, and FriendDeleteResultCallback finishes the flow.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class FriendDeleteConfirmCallback implements SimpleActionCallback {
    final MyProfilePopupFragment fragment;
    final CustomAlertDialog dialog;

    FriendDeleteConfirmCallback(final MyProfilePopupFragment myProfilePopupFragment, final CustomAlertDialog customAlertDialog) {
        this.fragment = myProfilePopupFragment;
        this.dialog = customAlertDialog;
    }

    @Override
    public void onAction() {
        fragment.progressBarLayer.setVisibility(View.VISIBLE);
        // With no userIdx, no sync starts, so the progress layer stays visible and the dialog
        // stays open.
        if (fragment.userIdx != null) {
            ContactSyncManager.getInstance().syncContactsForUser(fragment.getActivity(), fragment.userIdx, new FriendDeleteResultCallback(this));
        }
    }
}
