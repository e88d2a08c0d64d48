/*
 * Click handler that resumes the chat manager's paused requests and then closes the dialog it was
 * given.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;

final class ClearChatClickListener implements View.OnClickListener {

  final MainMenuActivity activity;
  final Context context;
  final EmoticonDownloadDialog emoticonDownloadDialog;

  ClearChatClickListener(MainMenuActivity activity, Context context,
      EmoticonDownloadDialog dialog) {
    this.activity = activity;
    this.context = context;
    this.emoticonDownloadDialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Uses the ChatManager singleton for the stored context. No activity state is read or changed.
    ChatManager.getInstance(context).resumeRequests();
    emoticonDownloadDialog.dismiss();
  }
}
