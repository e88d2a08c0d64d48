/*
 * Replays an animated emoticon when its bubble is tapped, handing the activity, the WebpView, the
 * talk's emoticon id and the talk to the activity's static playback method.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.webp.WebpView;

final class AnimatedEmoticonClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final WebpView view;
	final NewTalkInfo info;

	AnimatedEmoticonClickListener(ChatRoomActivity activity, WebpView view, NewTalkInfo info) {
		this.activity = activity;
		this.view = view;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// The tag stored under this key is cleared to null before playback is started again.
		view.setTag(R.string.dontalk_anicon_talk_tag, null);

		ChatRoomActivity.playAnimatedEmoticon(activity, view, info.getEmoticonId(), info, null);
	}

}
