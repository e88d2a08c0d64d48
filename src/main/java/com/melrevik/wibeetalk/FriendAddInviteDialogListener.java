/*
 * Handles the invite prompt's two buttons. Cancel dismisses the dialog and goes straight to
 * sharing the invite message. Confirm dismisses it and pushes an InputInviteUserDataFragment,
 * whose submitted data goes to FriendAddInviteDataListener.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.InputInviteUserDataFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class FriendAddInviteDialogListener implements ConfirmCancelCallback {
    final FriendAddActivity activity;
    final CustomAlertDialog popup;

    FriendAddInviteDialogListener(FriendAddActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.popup = dialog;
    }

    @Override
    public final void onCancel() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        FriendAddActivity.shareInviteMessage(this.activity);
    }

    @Override
    public final void onConfirm() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        InputInviteUserDataFragment fragment = new InputInviteUserDataFragment((byte) 0);
        fragment.setListener(new FriendAddInviteDataListener(this));
        // The fragment is added over container 16908290 and put on the back stack under its own
        // tag, so Back removes it and returns to this screen.
        this.activity.getSupportFragmentManager().beginTransaction().add(16908290, fragment, "InputInviteUserDataFragment").addToBackStack("InputInviteUserDataFragment").commit();
    }
}
