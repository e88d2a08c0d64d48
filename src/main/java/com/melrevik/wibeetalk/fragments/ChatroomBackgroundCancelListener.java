/*
 * Handles the cancel tap on the chat-room background confirmation screen. Unless the fragment is
 * detached, it notifies the fragment's listener when one is set and then pops the back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class ChatroomBackgroundCancelListener implements View.OnClickListener {
    final ChatroomBackgroundConfirmFragment fragment;

    ChatroomBackgroundCancelListener(ChatroomBackgroundConfirmFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
		if (fragment.detached) {
			return;
		}

		if (fragment.listener != null) {
			fragment.listener.onCancel();
		}

		fragment.getFragmentManager().popBackStack();
    }
}
