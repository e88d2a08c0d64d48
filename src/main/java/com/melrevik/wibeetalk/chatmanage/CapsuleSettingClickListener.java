/*
 * Switches the chat activity into capsule input mode on a click and lays out the capsule time
 * picker. It first checks the click gate and that capsule mode is not already active. It then
 * updates the activity's mode and buttons, shows the setting panel with capsule artwork and the
 * minute label, and swaps the message scroll for the capsule scroll. Finally it sizes one picker
 * item from the root view and posts a CapsuleScrollRunnable that scrolls to the index of the
 * current capsule time.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ObservableScrollView;

final class CapsuleSettingClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final ImageView popSettingIcon;
	final ImageView settingIcon;
	final View settingPanel;
	final View capsuleBackground;
	final TextView timeLabel;
	final ObservableScrollView messageScroll;
	final ObservableScrollView capsuleScroll;
	
	CapsuleSettingClickListener(ChatRoomActivity activity, ImageView popSettingIcon, ImageView settingIcon, View settingPanel, View capsuleBackground, TextView timeLabel, ObservableScrollView messageScroll, ObservableScrollView capsuleScroll) {
		this.activity = activity;
		this.popSettingIcon = popSettingIcon;
		this.settingIcon = settingIcon;
		this.settingPanel = settingPanel;
		this.capsuleBackground = capsuleBackground;
		this.timeLabel = timeLabel;
		this.messageScroll = messageScroll;
		this.capsuleScroll = capsuleScroll;
	}
	
	@Override
	public void onClick(View v) {
		if (!ChatRoomActivity.canClick()) {
			return;
		}
		
		// A second click while capsule mode is active does nothing, because the mode is set
		// further down.
		if (activity.currentInputMode == activity.capsuleMode) {
			return;
		}
		
		if (activity.getApplication() instanceof MyApplication) {
			((MyApplication) activity.getApplication()).logClickEvent("\ub300\ud654\ubc29_\ucea1\uc290");
		}
		
		activity.currentInputMode = activity.capsuleMode;
		
  		activity.modeButton.setImageResource(R.drawable.dontalk_chat_btn_capsule_selector);
  		activity.keypadButton.setBackgroundResource(R.drawable.chat_ic_keypad_capsule);
  		activity.keypadButton.setPadding(0, 0, 0, Global.getPixels(activity, 3.0F));
  		
  		activity.selectCapsuleTime(activity.capsuleTime);
  		activity.showInputPanel(activity.keypadMode);
  		
		popSettingIcon.setImageResource(R.drawable.btn_popmessage_setting_disable);
		settingIcon.setImageResource(R.drawable.btn_capsule_setting);
		settingPanel.setVisibility(View.VISIBLE);
		capsuleBackground.setBackgroundResource(R.drawable.bg_capsule_setting);
		timeLabel.setText(activity.getString(R.string.dontalk_capsule_minute));
		
		messageScroll.setVisibility(View.GONE);
		capsuleScroll.setVisibility(View.VISIBLE);
		
		// 캡슐 스크롤
		activity.findViewById(R.id.rootview).getWidth();
		int screenWidth = activity.findViewById(R.id.rootview).getWidth();
		int screenHeight = activity.findViewById(R.id.rootview).getHeight();
		boolean isPortrait = (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
		if (isPortrait) {
			// In portrait, when the keyboard is shown and the root view is wider than it is tall,
			// the keyboard height is added to the measured height.
			if (activity.keyboardShown && screenHeight < screenWidth) {
				screenHeight += activity.keyboardHeight;
			}
		}
		// the shorter side of the root view is used as the scroll width
		if (isPortrait ? (screenWidth > screenHeight) : (screenWidth <= screenHeight)) {
			// Portrait keeps the smaller of width and height, and landscape keeps the larger; for
			// example, portrait 1080 by 720 gives 720.
			screenWidth = screenHeight;
		}
		int scrollDefaultWidth = (screenWidth - Global.getPixels(activity.getApplicationContext(), ChatRoomActivity.capsuleScrollMargin)) / ChatRoomActivity.capsuleVisibleCount;
		// Only the first index whose time equals activity.capsuleTime is scrolled to, at
		// scrollDefaultWidth * i; with no match, nothing is posted.
		for(int i=0; i<activity.capsuleTimes.length; i++) {
			final int currentTab = activity.capsuleTimes[i];
			if (activity.capsuleTime == currentTab) {
				final int scrollX = scrollDefaultWidth * i;
				capsuleScroll.post(new CapsuleScrollRunnable(this, scrollX));
				break;
			}
		}
	}
}
