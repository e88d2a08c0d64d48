/*
 * Menu item action that closes the dialog it came from and opens ChatroomBackgroundSelectActivity,
 * passing the bg_color string as the title extra.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ChatroomBackgroundAction implements ItemCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    ChatroomBackgroundAction(SettingActivity arg1, CustomAlertDialog arg2) {
        super();
        this.activity = arg1;
        this.dialog = arg2;
    }

    public final void onAction() {
        // The dialog may be null; the activity is still started either way.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        Intent v0 = new Intent(this.activity, ChatroomBackgroundSelectActivity.class);
        v0.putExtra("title", this.activity.getString(R.string.bg_color));
        this.activity.startActivity(v0);
    }
}
