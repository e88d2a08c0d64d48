package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.cyritro.pot.smart.common.toast.ToastUtil;

/**
 * Click listener for the delete-friend button in BlockFriendsActivity.
 * Fields:
 *   activity - parent BlockFriendsActivity
 *   userInfo - UserInfo of the friend to delete
 * Methods:
 *   public final void onClick(View view)
 *     - Shows a confirmation dialog to delete the friend.
 */
final class DeleteFriendClickListener implements View.OnClickListener {
    final BlockFriendsActivity activity;
    final UserInfo userInfo;

    DeleteFriendClickListener(BlockFriendsActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    /**
     * The network is checked first, so no dialog appears offline and a toast is shown instead.
     */
    @Override
    public final void onClick(View view) {
        if (!Global.isNetworkAvailable(this.activity)) {
            ToastUtil.showWithDuration(this.activity, this.activity.getString(R.string.network_error), 0);
            return;
        }
        CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity);
        // Cancel and OK are in that order. Only OK runs FriendBlockConfirmListener, which receives
        // this listener and the dialog so it can reach the user and dismiss the dialog.
        alertDialog.showMessageWithTwoButtons(this.activity.getString(R.string.dontalk_delete_friend_warning),
                null, this.activity.getString(R.string.cancel), this.activity.getString(R.string.ok),
                new FriendBlockConfirmListener(this, alertDialog));
        alertDialog.show();
    }
}
