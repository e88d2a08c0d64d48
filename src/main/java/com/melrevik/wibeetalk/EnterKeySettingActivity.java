/*
 * Lets the user choose what the Enter key does. onCreate reads the saved mode from
 * PreferenceStore, and updateCheckState draws one checkmark on and the other off. The row click
 * listeners and saveEnterKeyMode handle changes, and saveEnterKeyMode writes the field back to the
 * store. The enterKeyMode field is the state shared by the listeners, the check drawing and the
 * save.
 */
package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

public class EnterKeySettingActivity extends BaseFragmentActivity {
	
	TextView titleText;
	View backButton;
	View lineBreakModeButton;
	View sendModeButton;
	View lineBreakModeCheck;
	View sendModeCheck;
	/**
	 * Mode 1 turns on the line-break check, and any other value turns on the send check. This
	 * initial 1 is replaced by the stored value before the first draw.
	 */
	int enterKeyMode = 1;
	
	/**
	 * These listeners are created during field initialization, before onCreate runs, and are
	 * attached to their views in onCreate.
	 */
	OnClickListener lineBreakModeListener = new EnterKeyOptionOneListener(this);
	OnClickListener sendModeListener = new EnterKeyOptionTwoListener(this);
	OnClickListener backListener = new EnterKeyCancelListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_enter_key_setting_view);
		
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(R.string.dontalk_setting_external_keyboard_enter_key);
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backListener);
		
		lineBreakModeButton = findViewById(R.id.rl_dontalk_enter_key_setting_view_line_break_mode);
		sendModeButton = findViewById(R.id.rl_dontalk_enter_key_setting_view_send_mode);
		lineBreakModeCheck = findViewById(R.id.view_dontalk_enter_key_setting_view_line_break_mode_check);
		sendModeCheck = findViewById(R.id.view_dontalk_enter_key_setting_view_line_send_mode_check);
		
		lineBreakModeButton.setOnClickListener(lineBreakModeListener);
		sendModeButton.setOnClickListener(sendModeListener);
		
		enterKeyMode = PreferenceStore.getInstance().getEnterKeyMode(this);
		updateCheckState();
	}
	
	/**
	 * Reads only enterKeyMode, so it has to be called again after a listener changes the field.
	 */
	final void updateCheckState() {
		if(enterKeyMode == 1) {
			lineBreakModeCheck.setBackgroundResource(R.drawable.friend_btn_s_on);
			sendModeCheck.setBackgroundResource(R.drawable.friend_btn_s_off);
		} else {
			lineBreakModeCheck.setBackgroundResource(R.drawable.friend_btn_s_off);
			sendModeCheck.setBackgroundResource(R.drawable.friend_btn_s_on);
		}
	}
	
	// Stores the currently selected enter key mode
	static void saveEnterKeyMode(EnterKeySettingActivity activity) {
		PreferenceStore.getInstance().setEnterKeyMode(activity, activity.enterKeyMode);
	}

}
