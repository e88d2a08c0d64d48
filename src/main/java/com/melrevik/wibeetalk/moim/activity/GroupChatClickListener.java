/*
 * Click handler on MoimActivity that, when Global.canClick() allows it and the activity is not
 * destroyed, only shows a short "Group chat" toast and opens nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;

final class GroupChatClickListener implements View.OnClickListener {
    final MoimActivity activity;

    GroupChatClickListener(MoimActivity moimActivity) {
        this.activity = moimActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick() && !this.activity.isDestroyed) {
            Toast.makeText(this.activity, "Group chat", Toast.LENGTH_SHORT).show();
        }
    }
}
