/*
 * Receives the result of reloading the user's info and reports it to the page. On success, any new
 * friends in the fresh info are registered first, and then onMyUserInfoUpdateSuccess is called. On
 * rejection, a non-null reason goes to onMyUserInfoUpdateFailure. Both paths do nothing once the
 * activity is destroyed or its WebView is null.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.wibeetalk.userobject.UserManager;

final class UserInfoUpdateCallback implements StringCallback {
    final DontalkJsBridge bridge;


    UserInfoUpdateCallback(DontalkJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAccept(String arg) {
        if (bridge.activity.destroyed || bridge.activity.contentWebView == null)
            return;
        if (UserManager.getInstance().getMyUserInfo() != null && UserManager.getInstance().getMyUserInfo().getNewFriends() != null && !UserManager.getInstance().getMyUserInfo().getNewFriends().isEmpty())
            UserManager.getInstance().registerNewFriends((Context) bridge.activity, UserManager.getInstance().getMyUserInfo().getNewFriends(), null);
        bridge.callOnMyUserInfoUpdateSuccess();
    }

    @Override
    public final void onReject(String arg) {
        if (bridge.activity.destroyed || bridge.activity.contentWebView == null)
            return;
        if (arg == null)
            return;
        bridge.callOnMyUserInfoUpdateFailure(arg);
    }
}
