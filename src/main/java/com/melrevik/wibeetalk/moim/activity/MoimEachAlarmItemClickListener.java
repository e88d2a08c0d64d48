/*
 * Opens the alarm settings of the clicked moim. The moim index at that adapter position goes into
 * the 'moimIdx' extra, and the screen is started for a result with request code 1000.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MoimEachAlarmItemClickListener implements AdapterView.OnItemClickListener {

	final MoimEachAlarmSettingActivity activity;

	MoimEachAlarmItemClickListener(MoimEachAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long moimIdx = activity.adapter.getItem(position);
		Intent intent = new Intent(activity, MoimAlarmSettingActivity.class);
		intent.putExtra("moimIdx", moimIdx);
		activity.startActivityForResult(intent, 1000);
	}

}
