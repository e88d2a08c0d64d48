/*
 * Shows a two-choice screen for how the friend list is displayed, highlighting one choice from a
 * stored integer setting. onCreate finds the grid and list indicator views, wires the back button
 * and both rows to handler objects that receive this activity, then calls refreshModeState. That
 * call must come after the two indicator fields are assigned, because refreshModeState
 * dereferences them.
 */
package com.melrevik.wibeetalk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class FriendListModeSettingActivity extends BaseFragmentActivity {
	View gridView;
	View listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dontalk_friend_list_mode_setting);

		gridView = findViewById(R.id.v_dontalk_friend_list_mode_grid);
		listView = findViewById(R.id.v_dontalk_friend_list_mode_list);

		TextView titleTextView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleTextView.setText(getString(R.string.dontalk_friend_list_mode));

		View backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FriendListModeCloseListener(this));

		findViewById(R.id.rl_dontalk_friend_list_mode_grid).setOnClickListener(new FriendListModeOnListener(this));
		findViewById(R.id.rl_dontalk_friend_list_mode_list).setOnClickListener(new FriendListModeOffListener(this));

		refreshModeState();
	}

	/**
	 * Reads "friends_list_key" from the private "dontalk" preferences, where a missing key counts
	 * as 0. A value of 0 marks the list indicator on and grid off; any other value, such as 1 or
	 * -1, marks the grid on. Package-private, so same-package classes can call it again to
	 * repaint.
	 */
	final void refreshModeState() {
		SharedPreferences pref = getSharedPreferences("dontalk", MODE_PRIVATE);

		int listTypeVal = pref.getInt("friends_list_key", 0);

		if (listTypeVal == 0) {
			gridView.setBackgroundResource(R.drawable.friend_btn_s_off);
			listView.setBackgroundResource(R.drawable.friend_btn_s_on);
		} else {
			gridView.setBackgroundResource(R.drawable.friend_btn_s_on);
			listView.setBackgroundResource(R.drawable.friend_btn_s_off);
		}
	}
}
