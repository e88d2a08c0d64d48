/*
 * Builds an "idType|appVersion" string and sends it to the page in reply to getUserTypeVersion.
 * idType is 4 for member type 1, the user's own id type for other members, and 0 when there is no
 * user info.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class UserTypeVersionRunnable implements Runnable {
    final DontalkJsBridge bridge;


    UserTypeVersionRunnable(DontalkJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        if (bridge.activity.destroyed)
            return;
        UserInfo userInfo = UserManager.getInstance().getMyUserInfo();
        String result = null;
        if (userInfo != null) {
            int idType = 0;
            // Member type 1 takes precedence over the id type: such a user yields "4|" followed by
            // the version, whatever id type they have.
            if (userInfo.getMemberType() == 1)
                idType = 4;
            else
                idType = userInfo.getIdType();
            result = String.valueOf(idType) + "|" + Global.getVersion(bridge.activity.getApplicationContext());
            bridge.activity.commonJsInterface.callOnGetUserTypeVersion(result);
        } else {
            result = "0" + "|" + Global.getVersion(bridge.activity.getApplicationContext());
            bridge.activity.commonJsInterface.callOnGetUserTypeVersion(result);
        }
    }

}
