/*
 * Unblocks one friend on tap. When the network is unavailable, it only shows a short network-error
 * toast. Otherwise it shows the activity's progress bar and asks UserManager to unblock the friend
 * with this user's index. A ProgressCallbackWrapper built on this listener receives the result.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class BlockFriendsClickListener implements View.OnClickListener {
    final BlockFriendsActivity activity;
    final UserInfo info;

    BlockFriendsClickListener(BlockFriendsActivity blockFriendsActivity, UserInfo userInfo) {
        this.activity = blockFriendsActivity;
        this.info = userInfo;
    }

    @Override
    public final void onClick(View view) {
        // The network check comes before any UI change, so an offline tap never leaves the
        // progress bar showing.
        if (!Global.isNetworkAvailable(this.activity)) {
            MessageToaster.showWithDuration(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            UserManager manager = UserManager.getInstance();
            manager.unblockFriend(this.activity, this.info.useridx(), new ProgressCallbackWrapper(this));
        }
    }
}
