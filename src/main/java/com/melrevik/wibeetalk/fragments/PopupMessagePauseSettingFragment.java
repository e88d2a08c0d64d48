/*
 * Shows the notification pause menu. On view creation it reads the stored pause time. A value of
 * -10, or one that has not yet passed, counts as an active pause and keeps the restore row
 * visible. Any other value is rewritten to -1, and the restore row and its divider are hidden.
 * Each option row gets its own listener object built with this fragment, and tapping outside the
 * panel goes to PauseSettingBackClickListener.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

public class PopupMessagePauseSettingFragment extends Fragment
{
	public PauseChangeCallback settingsHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_message_popup_setting_pause_layout, container, false);
		view.findViewById(R.id.rl_dontalk_message_popup_setting_pause_layout_outside).setOnClickListener(new PauseSettingBackClickListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		boolean isOffMode;

		// The stored value is treated as minutes: multiplying by 1000 and 60 gives milliseconds,
		// so 30,000,000 becomes 1,800,000,000,000 ms before it is compared with the current time.
		long time = PreferenceStore.getInstance().getNotiPauseTime(getActivity());
		long now = System.currentTimeMillis();
		// pause is still active when set to -10 or not yet expired; otherwise it is reset to -1
		if (time != -1L && (time == -10L || time * 1000L * 60L >= now)) {
			isOffMode = true;
		}
		else {
			// Expired or unset pauses are normalised to -1, so the next read sees no pause.
			PreferenceStore.getInstance().setNotiPauseTime(  getActivity(),-1L);
			isOffMode = false;
		}

		View layout = getView().findViewById(R.id.ll_dontalk_message_popup_setting_alarm_pause_restore);
		layout.setOnClickListener(new PauseSettingOffClickListener(this));
		if (isOffMode == false) {
			// Without an active pause there is nothing to restore, so the row and the divider
			// above the next option are both removed from layout.
			layout.setVisibility(View.GONE);
			getView().findViewById(R.id.view_dontalk_message_popup_setting_alarm_pause_divider1).setVisibility(View.GONE);
		}

		getView().findViewById(R.id.ll_dontalk_message_popup_setting_alarm_pause_1hour).setOnClickListener(new PauseOneHourClickListener(this));
		getView().findViewById(R.id.ll_dontalk_message_popup_setting_alarm_pause_3hour).setOnClickListener(new PauseThreeHourClickListener(this));
		getView().findViewById(R.id.ll_dontalk_message_popup_setting_alarm_pause_until_execute).setOnClickListener(new PauseTenMinuteClickListener(this));
	}
}
