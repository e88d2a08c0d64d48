/*
 * Builds a video talk off the UI thread from the file named by owner.key for the current room. On
 * completion it hides the loading view and, unless capsule mode refuses it, shows, saves and posts
 * the video.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.BackgroundTask;

final class LoadCapsuleTask extends BackgroundTask {

	final LoadCapsuleListener owner;

	LoadCapsuleTask(LoadCapsuleListener owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] arguments) {
		return ChatManager.getInstance(owner.context).createVideoTalkFromFile(owner.context, owner.activity.getRoomIdx(), owner.key);
	}

	@Override
	protected final void onPostExecute(Object result) {
		NewTalkInfo video = (NewTalkInfo) result;

		// 로딩 메시지 닫는다
		owner.activity.loadingView.setVisibility(View.GONE);

		// A null result only hides the loading view; the list and the panels stay as they are.
		if (video != null) {
			// True means the video should be sent. It stays false only when capsule mode is active
			// and its time has expired.
			boolean canSend = false;

			// The expiry check applies only when a capsule time is set and the send mode is the
			// capsule mode; otherwise the video is always sent.
			if (owner.activity.capsuleTime != null && owner.activity.sendMode == owner.activity.capsuleSendMode) {
				if ("over".equals(ChatRoomActivity.getCapsuleRemainText(owner.context, owner.activity.capsuleTime)))
					Toast.makeText(owner.context, R.string.dontalk_capsule_invalid_time_over, Toast.LENGTH_SHORT).show();
				else
					canSend = true;
			} else
				canSend = true;

			if (canSend) {
				// 비디오 채팅을 처리한다
				owner.activity.prepareTalk(video);
				owner.activity.addTalkToList(video, true);
				owner.activity.saveTalk(video);

				// 서버로 메시지를 전송한다
				owner.activity.chatManager.sendPostMessage(owner.activity.getApplicationContext(), owner.activity.getRoomIdx(),
					video);
			}

			// The list refresh and panel hiding run even when an expired capsule blocked the send.
			owner.activity.updateTalkList(true, false);
			owner.activity.hideAttachPanel();
			owner.activity.hideEmoticonPanel();
		}

	}
}
