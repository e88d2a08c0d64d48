/*
 * Handles the friend-delete tap on the profile popup by asking for confirmation in a two-button
 * CustomAlertDialog. The deletion itself is left to FriendDeleteConfirmCallback, which receives
 * both the fragment and the dialog.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class MyProfileFriendDeleteClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    MyProfileFriendDeleteClickListener(final MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens unless Global.canClick() allows it.
        if (Global.canClick()) {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(fragment.getActivity());
            customAlertDialog.showMessageWithTwoButtons(fragment.getString(R.string.dontalk_myprofile_dontalk_recom_friend_delete_caution), null, null, null, new FriendDeleteConfirmCallback(fragment, customAlertDialog));
            customAlertDialog.show();
        }
    }
}
