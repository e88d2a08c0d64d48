/*
 * List listener for the friend-edit screen: a tap opens a two-option dialog for the user, a remove
 * request blocks the friend and a detail request hides the friend through UserManager. Every
 * acting handler returns early once the activity is destroyed or Global.canClick() is false. The
 * request paths show the activity's progress bar before the asynchronous call and pass this
 * listener to a callback object that receives the result.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.FriendSelectListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class FriendEditItemListener implements FriendSelectListener {
    final FriendEditActivity activity;

    FriendEditItemListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isSelectable(UserInfo user) {
        // No friend in this list can be picked as selected.
        return false;
    }

    @Override
    public final void onItemClicked(UserInfo user) {
        // Taps do nothing while listMode is 0, so the menu only appears in a non-zero list mode.
        if (activity.destroyed || !Global.canClick() || activity.listMode == 0) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setDescription(user.getUserName(activity.getApplicationContext()));
        // Each option's callback gets this listener, the dialog and the tapped user, so the chosen
        // action knows which user and dialog it belongs to.
        dialog.setItems(
                new AlertListItem(activity.getString(R.string.hide_iphone), null, false,
                        new HideFriendConfirmCallback(this, dialog, user)),
                new AlertListItem(activity.getString(R.string.block), null, false,
                        new BlockFriendConfirmCallback(this, dialog, user)));
        dialog.show();
    }

    @Override
    public final void onItemChecked(UserInfo user) {
    }

    @Override
    public final void onSelectionCleared() {
    }

    @Override
    public final void onItemRemoveRequested(UserInfo user) {
        if (activity.destroyed || !Global.canClick()) {
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        // Blocks by user index; the result comes back asynchronously to HideFriendRequestCallback,
        // which holds this listener.
        UserManager.getInstance().blockFriend(activity.getApplicationContext(), user.useridx(),
                new HideFriendRequestCallback(this));
    }

    @Override
    public final void onItemDetailRequested(UserInfo user) {
        if (activity.destroyed || !Global.canClick()) {
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        // Hides by user index; the result comes back asynchronously to BlockFriendRequestCallback,
        // which holds this listener.
        UserManager.getInstance().hideFriend(activity.getApplicationContext(), user.useridx(),
                new BlockFriendRequestCallback(this));
    }
}
