/*
 * Opens the shared text editor for the profile message, seeded with the text in messageView and
 * given a hint resource that the chat-name editor does not get.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class EditMessageClickListener implements View.OnClickListener {

    EditMessageClickListener(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        Intent intent = new Intent(activity, DontalkSimpleTextEditActivity.class);

        intent.putExtra("title", R.string.edit_message_title);
        intent.putExtra("edit_data", activity.messageView.getText().toString());
        intent.putExtra("hint", R.string.hint_message);
        // The limit of 60 and blank_prmit true differ from the chat-name editor's 20 and false.
        intent.putExtra("max", 60);
        intent.putExtra("blank_prmit", true);

        // Request code 1722 marks the returned text as a message edit rather than a chat-name edit
        // (1721).
        activity.startActivityForResult(intent, 1722);
    }

    final MyProfileFragmentActivity activity;
}
