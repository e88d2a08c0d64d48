/*
 * Each time the switch changes, persists its checked state as the auto-sync-friend preference
 * through the shared PreferenceStore, using the edit activity as context.
 */
package com.melrevik.wibeetalk.authentication;

import android.widget.CompoundButton;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class ChatNameCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final DontalkChatNameEditActivity activity;

   ChatNameCheckedListener(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      PreferenceStore.getInstance().saveAutoSyncFriend(this.activity, checked);
   }
}
