package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * 알림 방법 설정: whether a new message rings and whether it vibrates.
 */
public class AlarmWaySettingActivity extends BaseFragmentActivity {
	ImageView soundCheck;
	ImageView vibrationCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_alarm_way_setting_view);

		View backView = findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new AlarmWayCancelListener(this));

		soundCheck = (ImageView) findViewById(R.id.iv_dontalk_alarm_way_sound);
		vibrationCheck = (ImageView) findViewById(R.id.iv_dontalk_alarm_way_vibration);
		findViewById(R.id.ll_dontalk_alarm_way_sound).setOnClickListener(new AlarmWayToggleListener(this));
		findViewById(R.id.ll_dontalk_alarm_way_vibration).setOnClickListener(new AlarmWayResetListener(this));
		refreshCheckboxes();
	}

	/**
	 * checkbox2 means on, checkbox1 off, as on the alarm settings screen.
	 */
	final void refreshCheckboxes() {
		soundCheck.setImageResource(PreferenceStore.getInstance().isSoundEnabled(this) ? R.drawable.popup_over_checkbox2 : R.drawable.popup_over_checkbox1);
		vibrationCheck.setImageResource(PreferenceStore.getInstance().isVibrationEnabled(this) ? R.drawable.popup_over_checkbox2 : R.drawable.popup_over_checkbox1);
	}
}
