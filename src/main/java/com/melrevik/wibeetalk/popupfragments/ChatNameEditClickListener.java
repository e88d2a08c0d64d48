/*
 * Opens DontalkSimpleTextEditActivity to edit the chat name shown in the popup. It pre-fills the
 * editor with the current chatNameText and uses the user's name as the hint. The fragment, not its
 * activity, starts it, so the result returns to the fragment's onActivityResult under request code
 * 1721.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.DontalkSimpleTextEditActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ChatNameEditClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    ChatNameEditClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Bails out when the fragment is detached or the chat-name view was never bound, since
        // both are read below.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        if (fragment.chatNameText == null) {
            return;
        }

        if (!Global.canClick()) {
            return;
        }

        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), DontalkSimpleTextEditActivity.class);
            // The title goes as a string resource id (an int extra), not as text, so the receiving
            // activity has to read it as an int.
            intent.putExtra("title", R.string.edit_chatname_title);
            intent.putExtra("edit_data", fragment.chatNameText.getText().toString());
            intent.putExtra("hint", UserManager.getInstance().getUserInfo(activity, fragment.userIdx).getUserName(fragment.getActivity()));
            intent.putExtra("max", 20);
            intent.putExtra("blank_prmit", true);
            fragment.startActivityForResult(intent, 1721);
        }
    }
}
