/*
 * Click handler that opens BlockFriendsActivity from the friend registration screen, building the
 * intent on the application context and starting it from the activity.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class FriendRegistBlockOpenListener implements View.OnClickListener {
    final FriendRegistActivity activity;

    FriendRegistBlockOpenListener(FriendRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(),
                BlockFriendsActivity.class);
        activity.startActivity(intent);
    }
}
