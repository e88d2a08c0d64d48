/*
 * Redraws the MoimSettingActivity it holds whenever a setting step reports a true result; a false
 * result, or an activity already destroyed, leaves the screen untouched.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.MoimSettingResultListener;

final class AddFriendSetListener implements MoimSettingResultListener {
    final MoimSettingActivity settingActivity;
    
    AddFriendSetListener(MoimSettingActivity activity) {
        settingActivity = activity;
    }
    
	@Override
	public final void onResult(boolean result) {
	    if (settingActivity.destroyed) return;
	    
	    if (result) {
	        settingActivity.refreshView();
	    }
	}

}
