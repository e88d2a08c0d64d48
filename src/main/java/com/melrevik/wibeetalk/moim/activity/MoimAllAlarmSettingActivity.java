/*
 * Shows the moim-wide alarm settings screen. onCreate binds the title bar and three rows and gives
 * each click listener a reference to this activity. onResume then calls refreshSwitches, so the
 * push and preview rows match the stored preferences every time the screen returns to the front.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

public class MoimAllAlarmSettingActivity extends BaseFragmentActivity {

	TextView titleText;
	View backButton;
	View pushEnableButton;
	View previewEnableButton;
	View eachMoimButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moim_all_alarm_setting_view_layout);
		titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.wibeetalk_moim_setting_alarm));
		backButton = (View)findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MoimAllAlarmBackListener(this));
		
		// These rows are plain views, not checkable widgets. Their on/off look comes only from the
		// selected state that refreshSwitches sets.
		pushEnableButton = (View)findViewById(R.id.rl_moim_all_alarm_setting_view_layout_psh_enable_btn);
		previewEnableButton = (View)findViewById(R.id.rl_moim_all_alarm_setting_view_layout_preview_enable_btn);
		eachMoimButton = (View)findViewById(R.id.ll_moim_all_alarm_setting_view_layout_each);
		
		pushEnableButton.setOnClickListener(new MoimAllAlarmPushToggleListener(this));
		previewEnableButton.setOnClickListener(new MoimAllAlarmPreviewToggleListener(this));
		eachMoimButton.setOnClickListener(new MoimAllAlarmOpenEachListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshSwitches();
	}
	
	/**
	 * Reads both flags fresh from PreferenceStore on each call rather than caching them, so any
	 * earlier preference write shows on the next call. It needs the views bound in onCreate first.
	 */
	final void refreshSwitches() {
		boolean enabledPush = PreferenceStore.getInstance().isMoimAlarmEnabled(this);
		boolean enabledPreview = PreferenceStore.getInstance().isMoimPreviewEnabled(this);
		
		pushEnableButton.setSelected(enabledPush);
		previewEnableButton.setSelected(enabledPreview);
	}
}
