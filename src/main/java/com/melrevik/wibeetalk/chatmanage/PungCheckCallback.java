/*
 * Handles the server's answer to a pung check and opens the pung viewer for the talk. It returns
 * early on failure, on a ret of false or False, on zero remaining seconds, or for an image
 * container. Image talks open PungMessageActivityForImage with request code 20, and every other
 * type opens PungMessageActivity with code 22.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.PungMessageActivity;
import com.melrevik.wibeetalk.PungMessageActivityForImage;

import java.util.Map;

final class PungCheckCallback implements Callback {

	final PungClickListener owner;

	PungCheckCallback(PungClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success, Map<String, Object> data) {
		if (success == false)
			return;

		// Server response : {'ret':'False'}
		if (data.get("ret") != null) {
			// Only the strings false and False stop here; a missing ret or any other value goes
			// on.
			if (data.get("ret").equals("false") || data.get("ret").equals("False"))
				return;
		}

		if (ChatManager.getPungRemainingSeconds(owner.info) == 0)
			return;

		// This checks the talk held by the click listener, not the response data.
		if (owner.info.getContainer() == MessageContract.TYPE_IMAGE)
			return;

		// 이미지 핑구 상세보기를 띄운다
		if (owner.info.getType().equals("image")) {
			Intent popIntent = new Intent(owner.activity, PungMessageActivityForImage.class);
			popIntent.putExtra("roomidx", owner.info.getRoomIdx());
			popIntent.putExtra(MessageContract.chatKey, owner.info.getCkey());
			popIntent.putExtra(MessageContract.senderKey, owner.info.getSender());

			owner.activity.startActivityForResult(popIntent, 20);

			owner.activity.hideOverlays();
		} else {
			// 동영상 핑구 상세보기를 띄운다
			Intent popIntent = new Intent(owner.activity, PungMessageActivity.class);
			popIntent.putExtra("roomidx", owner.info.getRoomIdx());
			popIntent.putExtra(MessageContract.chatKey, owner.info.getCkey());
			popIntent.putExtra(MessageContract.senderKey, owner.info.getSender());

			owner.activity.startActivityForResult(popIntent, 22);

			owner.activity.hideOverlays();
		}
	}
}
