/*
 * Handles the invite prompt's two buttons with roles opposite to FriendAddInviteDialogListener.
 * Confirm dismisses the dialog and shares the invite message. Cancel dismisses it and pushes an
 * InputInviteUserDataFragment, whose input goes to FriendInviteDataListener.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.InputInviteUserDataFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class FriendInviteDialogListener implements ConfirmCancelCallback {
    final FriendAddActivity activity;
    final CustomAlertDialog popup;

    FriendInviteDialogListener(FriendAddActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.popup = dialog;
    }

    @Override
    public final void onConfirm() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        FriendAddActivity.shareInviteMessage(this.activity);
    }

    @Override
    public final void onCancel() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        InputInviteUserDataFragment fragment = new InputInviteUserDataFragment();
        fragment.setListener(new FriendInviteDataListener(this));
        // Uses commit rather than commitAllowingStateLoss, so this transaction throws if it runs
        // after the activity's state has been saved.
        this.activity.getSupportFragmentManager().beginTransaction().add(16908290, fragment, "InputInviteUserDataFragment").addToBackStack("InputInviteUserDataFragment").commit();
    }
}
