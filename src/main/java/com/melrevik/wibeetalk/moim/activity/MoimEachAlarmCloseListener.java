/*
 * Finishes the per-moim alarm settings screen on click, unless Global.canClick rejects the click.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimEachAlarmCloseListener implements View.OnClickListener {

	final MoimEachAlarmSettingActivity activity;

	MoimEachAlarmCloseListener(MoimEachAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		activity.finish();
	}
}
