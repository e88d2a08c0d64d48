/*
 * Listens for the friends refresh started by UserValidationHandler. Whether the refresh is
 * accepted or rejected, it only hides the room's loading view, which it reaches through the parent
 * handler's activity.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import com.melrevik.wibeetalk.ActionResultListener;

final class UserRemoveHandler implements ActionResultListener {
    final UserValidationHandler parent;

    UserRemoveHandler(final UserValidationHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onAccept(final String s) {
        this.parent.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onReject(final String s) {
        this.parent.activity.loadingView.setVisibility(View.GONE);
    }
}
