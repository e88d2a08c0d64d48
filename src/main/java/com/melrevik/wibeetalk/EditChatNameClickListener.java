/*
 * Click handler on the profile screen that opens DontalkSimpleTextEditActivity to edit the chat
 * name, prefilled with the name currently shown in chatNameView.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class EditChatNameClickListener implements View.OnClickListener {

    EditChatNameClickListener(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        Intent intent = new Intent(activity, DontalkSimpleTextEditActivity.class);

        intent.putExtra("title", R.string.edit_chatname_title);
        intent.putExtra("edit_data", activity.chatNameView.getText().toString());
        // Passes a 20-character limit and blank_prmit false, where the message editor passes 60
        // and true.
        intent.putExtra("max", 20);
        intent.putExtra("blank_prmit", false);

        // Request code 1721 lets the activity tell this result apart from the message edit, which
        // uses 1722.
        activity.startActivityForResult(intent, 1721);
    }

    final MyProfileFragmentActivity activity;
}
