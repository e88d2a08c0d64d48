/*
 * Runs from the activity's handler. It hashes the current user's index with SHA-256 and asks the
 * user manager for that user's CI; CheckUserCiCallback reports the answer.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class CheckUserCiRunnable implements Runnable {
    final DontalkJsBridge bridge;

    CheckUserCiRunnable(DontalkJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        UserInfo userInfo = UserManager.getInstance().getMyUserInfo();
        // With no user or no index, the empty string is passed unhashed, so the page receives for
        // example "|NO".
        String userIdx = ((userInfo == null || userInfo.useridx() == null) ? "" : GeneralUtils.sha256Hex(userInfo.useridx()));

        UserManager.getInstance().requestUserCi(bridge.activity, new CheckUserCiCallback(this, userIdx));
    }

}
