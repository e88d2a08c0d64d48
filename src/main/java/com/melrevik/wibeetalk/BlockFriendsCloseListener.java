/*
 * Click listener that closes the BlockFriendsActivity it was built with, calling finish on it each
 * time the bound view is tapped.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class BlockFriendsCloseListener implements View.OnClickListener {
    final BlockFriendsActivity activity;

    BlockFriendsCloseListener(BlockFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
