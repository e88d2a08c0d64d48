/*
 * Handles the moim info result started from the setting leave dialog. It hides the progress bar;
 * on success, code -1 opens the moim list and code 2040017 finishes the activity, while other
 * codes and failures change nothing else.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimSettingLeaveResultListener implements
		MoimInfoListener {
	final MoimSettingLeaveDialogListener parent;
	
	MoimSettingLeaveResultListener(MoimSettingLeaveDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onMoimInfoResult(boolean success, MoimInfo info,
			int errorCode) {
		// Results that arrive after the activity is destroyed are dropped before any view is
		// touched.
		if (parent.settingActivity.destroyed) {
			return;
		}
		
        parent.settingActivity.progressBar.setVisibility(View.GONE);
        if (success) {
            if (errorCode == -1) {
                parent.settingActivity.openMoimList();
            } else if (errorCode == 2040017) {
                parent.settingActivity.finish();
            }
        }
					
	}


}
