/*
 * Forwards an emotion picked on the post detail screen to setEmotion. It is ignored after destroy
 * or while no post is loaded.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.view.EmotionSelectListener;

final class PostDetailItemListener implements EmotionSelectListener {

	final MoimPostDetailActivity activity;

	PostDetailItemListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onEmotionSelected(int emotionType) {

		if(activity.destroyed || activity.post == null) {
			return;
		}

		activity.setEmotion(emotionType);
	}
}
