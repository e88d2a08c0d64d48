/*
 * Handles taps on a time-capsule chat bubble, using the capsule state strings "real", "opened" and
 * "done" and ChatRoomActivity's time checks. While a capsule is still locked, the tap shows a
 * long, centered remaining-time Toast. Once it can be opened, a "real" capsule is rewritten as
 * "opened", stored through TalkLoader and the gallery is refreshed before showCapsuleMessage
 * displays it.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;

final class CapsuleClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;

	CapsuleClickListener(ChatRoomActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@SuppressLint("WrongConstant")
	@Override
	public final void onClick(View v) {
		new StringBuilder("clickCapsule() / TIME_CAPSULE_STATE_DONE / getTimeCapsule : ")
				.append(info.getTimeCapsule());

		// Image bubbles never react to a tap here, even when they carry a capsule.
		if (MessageContract.TYPE_IMAGE == this.info.getContainer()) { // 이미지말풍선을 탭한다
			return;
		}

		// 남은 시간 정보만 보여준다
		if (!ChatRoomActivity.isCapsuleTimeReached(info)
				&& !"real".equals(info.getTimeCapsule())
				&& !"opened".equals(info.getTimeCapsule())
				&& !"done".equals(info.getTimeCapsule())
				) {
			// Reached only while the capsule time has not come and the state is none of real,
			// opened or done; this path always returns, so the capsule is never opened from it.
			View contentView = null;
			contentView = activity.getLayoutInflater().inflate(R.layout.dontalk_capsule_remain_popup, null);

			TextView capsulepopupText = (TextView) contentView.findViewById(R.id.tv_dontalk_capsule_remain_popup_date);

			String strDurationTitle = ChatRoomActivity.getCapsuleRemainText(activity, this.info.getTimeCapsule());

			if ("over".equals(strDurationTitle)) {
				return;
			}

			capsulepopupText.setText(strDurationTitle);

			// The Toast is built once and kept on the activity, so later taps reuse it and only
			// replace its content view.
			if (activity.capsuleToast == null) {
				activity.capsuleToast = new Toast(activity);
				activity.capsuleToast.setGravity(Gravity.CENTER, 0, 0);
				activity.capsuleToast.setDuration(Toast.LENGTH_LONG);
			}

			activity.capsuleToast.setView(contentView);
			activity.capsuleToast.show();
			return;
		}

		// Time has come but the state is still none of real, opened or done: unlike the branch
		// above, after the popup the method goes on to showCapsuleMessage, unless the text is
		// "over", which returns first.
		if (!"real".equals(info.getTimeCapsule())
				&& !"opened".equals(info.getTimeCapsule())
				&& !"done".equals(info.getTimeCapsule())
				) {
			View contentView = null;
			contentView = activity.getLayoutInflater().inflate(R.layout.dontalk_capsule_remain_popup, null);

			View capsulepopupIcon = contentView.findViewById(R.id.view_dontalk_capsule_remain_popup_icon);
			TextView capsulepopupText = (TextView) contentView.findViewById(R.id.tv_dontalk_capsule_remain_popup_date);

			String strDurationTitle = ChatRoomActivity.getCapsuleRemainText(activity, this.info.getTimeCapsule());

			if ("real".equals(info.getTimeCapsule())) {
				capsulepopupIcon.setBackgroundResource(R.drawable.icon_capsule_popup_checked);
			}

			if ("over".equals(strDurationTitle)) {
				return;
			}

			capsulepopupText.setText(strDurationTitle);

			if (activity.capsuleToast == null) {
				activity.capsuleToast = new Toast(activity);
				activity.capsuleToast.setGravity(Gravity.CENTER, 0, 0);
				activity.capsuleToast.setDuration(Toast.LENGTH_LONG);
			}

			activity.capsuleToast.setView(contentView);
			activity.capsuleToast.show();
		}

		activity.hideKeyboard();

		// 첫 캡슐을 연 경우 DB에 반영한다
		if ("real".equals(info.getTimeCapsule())) {

			// The state is changed before insertTalk so the stored row records the capsule as
			// opened, and the gallery is then updated from the same object.
			info.setTimeCapsule("opened", false);

			// DB에 넣는다
			TalkLoader.insertTalk(activity, info);

			activity.galleryTalks.updateGallery(info, false);

			new StringBuilder("clickCapsule(), talk local path is ").append(info.getLocalPath());
		}

		if(!"done".equals(this.info.getTimeCapsule())) {
			activity.showCapsuleMessage(this.info);
		}
	}
}
