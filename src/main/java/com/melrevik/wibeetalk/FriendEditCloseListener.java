/*
 * Click handler that closes the friend edit screen by finishing its activity, with no confirmation
 * step.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FriendEditCloseListener implements View.OnClickListener {
    final FriendEditActivity activity;

    FriendEditCloseListener(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
