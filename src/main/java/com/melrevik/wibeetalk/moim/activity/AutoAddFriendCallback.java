/*
 * Runs when the auto-add-friend alert's button is pressed. If the dialog exists, it stores a
 * ticked opt-out and then closes the dialog. It then adds the user to the select activity's
 * checked set and refreshes the count, the done button and the list.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 *
 *         An callback from alert.
 */

final class AutoAddFriendCallback implements SimpleActionCallback {
    final SelectItemClickListener parent;
    final CustomAlertDialog popup;
    final String userId;

    AutoAddFriendCallback(SelectItemClickListener parent,
                          CustomAlertDialog popup,
                          String userId) {
        this.parent = parent;
        this.popup = popup;
        this.userId = userId;
    }

    @Override
    public void onAction() {
        // A null popup skips only the dialog handling, and the user is still added below.
        if (popup != null) {
            // A ticked "do not show again" box calls disableMoimAutoAddAlert before the dialog closes.
            if (popup.isContentLocked()) {
                // do not show again by checkbox

                PreferenceStore.getInstance();
                PreferenceStore.disableMoimAutoAddAlert(parent.activity);
            }
            popup.dismiss();
        }

        parent.activity.checkedUsers.add(userId);
        if (parent.activity.showBottomList){
            // The index is the new user's position after the add. With two users already checked,
            // the new one goes in at index 2.
            parent.activity.addSelectedView(userId,parent.activity.checkedUsers.size()-1);
        }

        parent.activity.updateCountText();
        parent.activity.updateDoneButton();

        // The adapter is redrawn so the tapped row shows as checked.
        parent.activity.adapter.notifyDataSetChanged();
    }

}
