/*
 * Opens DontalkWebViewActivity for a named item, with the int mode extra 11 and the item name as
 * extras, then dismisses the dialog it came from.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkWebViewAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final String itemName;
    final CustomAlertDialog dialog;

    NewTalkWebViewAction(ChatRoomActivity chatRoomActivity, String itemName, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.itemName = itemName;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // The intent targets the activity class through the application context, but it is started
        // from the activity, so no new-task flag is needed.
        Intent intent = new Intent(this.roomActivity.getApplicationContext(), DontalkWebViewActivity.class);
        intent.putExtra("dontalk_webview_mode", 11);
        intent.putExtra("itemName", this.itemName);
        this.roomActivity.startActivity(intent);
        // The dialog closes only after the launch request has been made.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
