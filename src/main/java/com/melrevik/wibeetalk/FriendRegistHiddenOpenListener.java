/*
 * Click handler that opens HiddenFriendsActivity from the friend registration screen, building the
 * intent on the application context and starting it from the activity.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class FriendRegistHiddenOpenListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistHiddenOpenListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(),
                HiddenFriendsActivity.class);
        activity.startActivity(intent);
    }
}
