/*
 * Click handler whose onClick has an empty body, so a click on its view has no effect.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendRegistNoopListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistNoopListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
