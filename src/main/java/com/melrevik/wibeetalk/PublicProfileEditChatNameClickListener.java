/*
 * Opens DontalkSimpleTextEditActivity to edit the public chat name. The editor is prefilled with
 * the current text, with "max" set to 20 and "blank_prmit" false. The edited result comes back to
 * the activity with request code 1721.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class PublicProfileEditChatNameClickListener implements View.OnClickListener
{
  final MyPublicProfileEditActivity activity;

  PublicProfileEditChatNameClickListener(MyPublicProfileEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, DontalkSimpleTextEditActivity.class);
    intent.putExtra("title", R.string.dontalk_public_profile_chatname_edit_title);
    intent.putExtra("edit_data", this.activity.chatNameText.getText().toString());
    intent.putExtra("max", 20);
    intent.putExtra("blank_prmit", false);
    this.activity.startActivityForResult(intent, 1721);
  }
}
