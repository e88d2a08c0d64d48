/*
 * Drives the popup notification settings panel. onViewCreated caches four checkbox images and two
 * status labels and hooks each control to a listener object that receives this fragment. onResume
 * then calls updateViews, which reloads the values from PreferenceStore and GeneralUtils. It
 * repaints each checkbox with popup_over_checkbox2 when on and popup_over_checkbox1 when off, then
 * hands DontalkService.alarmReloadAction to Global.postNoti. The pause row and the
 * display-contents row open further screens through their listeners, and the OK label goes to
 * PopupMessageSettingBackClickListener.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;

public class PopupMessageSettingFragment extends Fragment
{
	boolean detached = false;
	ImageView alarmFromLcdOffCheck;
	ImageView soundCheck;
	ImageView vibrationCheck;
	ImageView ledCheck;

	TextView alarmPauseState;
	TextView displayContents;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_message_popup_setting_layout, container, false);
		// Setting even a null listener marks the backdrop clickable, so taps on it are consumed
		// here instead of reaching the views underneath.
		view.findViewById(R.id.rl_dontalk_message_popup_setting_layout_outside).setOnClickListener(null); // No callback
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getView().findViewById(R.id.ll_dontalk_message_popup_setting_alarm_pause).setOnClickListener(new PauseSettingOpenClickListener(this));
		getView().findViewById(R.id.tv_dontalk_message_popup_setting_ok).setOnClickListener(new PopupMessageSettingBackClickListener(this));

		// Cached because updateViews reads them on every resume; they are valid only after
		// onViewCreated, which runs before the first onResume.
		alarmFromLcdOffCheck = (ImageView) getView().findViewById(R.id.iv_dontalk_message_popup_setting_alarm_from_lcd_off_check);
		soundCheck = (ImageView) getView().findViewById(R.id.iv_dontalk_message_popup_setting_alarm_sound_check);
		vibrationCheck = (ImageView) getView().findViewById(R.id.iv_dontalk_message_popup_setting_alarm_vibration_check);
		ledCheck = (ImageView) getView().findViewById(R.id.iv_dontalk_message_popup_setting_alarm_led_check);

		alarmPauseState = (TextView) getView().findViewById(R.id.tv_dontalk_message_popup_setting_alarm_pause_state);
		displayContents = (TextView) getView().findViewById(R.id.tv_dontalk_message_popup_setting_display_contents);

		getView().findViewById(R.id.ll_dontalk_message_popup_setting_display_contents).setOnClickListener(new PopupMessageDisplayOpenClickListener(this));

		LinearLayout ll_for_android_10 = (LinearLayout) getView().findViewById(R.id.ll_for_android_10);

		// An SDK_INT above P (API 28) means API 29 or later, and there the ll_for_android_10 block
		// is removed from layout.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
			ll_for_android_10.setVisibility(View.GONE);
		}

		alarmFromLcdOffCheck.setOnClickListener(new PopupMessageClearClickListener(this));
		soundCheck.setOnClickListener(new PopupMessageToggleClickListener(this));
		vibrationCheck.setOnClickListener(new PopupMessageOptionClickListener(this));
		ledCheck.setOnClickListener(new PopupMessageResetClickListener(this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.detached = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.detached = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		updateViews();
	}

	/**
	 * Package-private, so other classes in this package can call it to repaint the panel from the
	 * stored preferences.
	 */
	final void updateViews() {
		alarmPauseState.setText(GeneralUtils.getPauseStatusText(getActivity()));

		PreferenceStore.getInstance();
		// Mode 0 shows name and message, 1 shows the name only and 2 the hide-all label; any other
		// stored value leaves the previous text in place.
		switch (PreferenceStore.getPopupDisplayMode(getActivity())) {
			case 0:
				displayContents.setText(getString(R.string.dontalk_setting_popupmessage_display_name_and_message));
				break;
			case 1:
				displayContents.setText(getString(R.string.dontalk_name));
				break;
			case 2:
				displayContents.setText(getString(R.string.dontalk_setting_popupmessage_display_all_hide));
				break;
		}

		//잠금화면 알림 설정
		if (PreferenceStore.getInstance().isPopupEnabled(getActivity()) == true)
			alarmFromLcdOffCheck.setImageResource(R.drawable.popup_over_checkbox2);
		else
			alarmFromLcdOffCheck.setImageResource(R.drawable.popup_over_checkbox1);

		//소리 설정
		if (PreferenceStore.getInstance().isSoundEnabled(getActivity()) == true)
			soundCheck.setImageResource(R.drawable.popup_over_checkbox2);
		else
			soundCheck.setImageResource(R.drawable.popup_over_checkbox1);

		//진동 설정
		if (PreferenceStore.getInstance().isVibrationEnabled(getActivity()) == true)
			vibrationCheck.setImageResource(R.drawable.popup_over_checkbox2);
		else
			vibrationCheck.setImageResource(R.drawable.popup_over_checkbox1);

		//LED
		if (PreferenceStore.getInstance().isLedEnabled(getActivity()) == true)
			ledCheck.setImageResource(R.drawable.popup_over_checkbox2);
		else
			ledCheck.setImageResource(R.drawable.popup_over_checkbox1);

		// Runs on every repaint, including each onResume, whether or not a setting changed.
		Global.postNoti(getActivity(), DontalkService.alarmReloadAction);
	}
}
