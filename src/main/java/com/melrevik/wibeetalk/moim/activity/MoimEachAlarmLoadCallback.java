/*
 * Handles the moim list result for the alarm settings screen. The spinner is hidden whatever the
 * outcome. The index list is replaced and the adapter refreshed only when the request succeeded
 * with a non-null list. The empty-state view is updated last in every case.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimBaseInfoListener;

import java.util.List;

final class MoimEachAlarmLoadCallback implements MoimBaseInfoListener {

	final MoimEachAlarmSettingActivity activity;

	MoimEachAlarmLoadCallback(MoimEachAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoimBaseInfoResult(boolean successOfRequest, List<Long> idx, MoimInfo info, List<Long> status,
									 int resultCode) {
		activity.progressBar.setVisibility(View.GONE);
		if (successOfRequest && idx != null) {
			activity.moimIdxList.clear();
			activity.moimIdxList.addAll(idx);
			activity.adapter.notifyDataSetChanged();
		}
		activity.updateNoResultView();
	}
}
