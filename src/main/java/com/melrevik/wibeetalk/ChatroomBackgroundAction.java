/*
 * Menu action that closes the dialog when present and opens ChatroomBackgroundSelectActivity.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ChatroomBackgroundAction implements ItemCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    ChatroomBackgroundAction(SettingActivity activity, CustomAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onAction() {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        Intent intent = new Intent(this.activity, ChatroomBackgroundSelectActivity.class);
        // The "title" extra carries the bg_color string already resolved from the activity's
        // resources, so the next screen receives text rather than a resource id.
        intent.putExtra("title", this.activity.getString(R.string.bg_color));
        this.activity.startActivity(intent);
    }
}
