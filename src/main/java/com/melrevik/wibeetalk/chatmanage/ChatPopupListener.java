/*
 * Receives the outcome of the voice-record popup. Both outcomes pop the fragment back stack when a
 * popup fragment is set. A finished recording then goes to ChatRoomActivity.sendVoice, while a
 * cancel also clears the popupFragment reference.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.VoiceRecordListener;

import java.util.ArrayList;

final class ChatPopupListener implements VoiceRecordListener {
    final ChatRoomActivity activity;

    ChatPopupListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecordFinished(String type, String data, long duration, ArrayList<String> users) {
        if (activity.popupFragment != null) {
            activity.popupFragment.getFragmentManager().popBackStack();
        }
        activity.sendVoice(type, data, duration, users);
    }

    @Override
    public final void onRecordCancelled() {
        if (activity.popupFragment != null) {
            activity.popupFragment.getFragmentManager().popBackStack();
        }
        // The reference is cleared only on cancel; after a finished recording it stays set.
        activity.popupFragment = null;
    }
}
