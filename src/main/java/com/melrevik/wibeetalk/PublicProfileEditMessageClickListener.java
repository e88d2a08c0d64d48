/*
 * Opens DontalkSimpleTextEditActivity to edit the public profile message. The editor is prefilled
 * with the current text and a hint, with "max" set to 60 and "blank_prmit" true. The result comes
 * back to the activity with request code 1722, which keeps it apart from the chat-name edit.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class PublicProfileEditMessageClickListener implements View.OnClickListener
{
  final MyPublicProfileEditActivity activity;

  PublicProfileEditMessageClickListener(MyPublicProfileEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, DontalkSimpleTextEditActivity.class);
    // "title" and "hint" are passed as int resource ids, not as resolved strings.
    intent.putExtra("title", R.string.dontalk_public_profile_message_edit_title);
    intent.putExtra("edit_data", this.activity.messageText.getText().toString());
    intent.putExtra("hint", R.string.dontalk_public_profile_message_edit_hint);
    intent.putExtra("max", 60);
    intent.putExtra("blank_prmit", true);
    this.activity.startActivityForResult(intent, 1722);
  }
}
