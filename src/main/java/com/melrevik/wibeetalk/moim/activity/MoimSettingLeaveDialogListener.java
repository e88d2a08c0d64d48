/*
 * Handles the two buttons of a confirmation dialog shown over MoimSettingActivity. Confirm closes
 * the dialog, shows the progress bar and asks MoimCache to delete the moim for the current user,
 * with MoimSettingLeaveResultListener taking the server's answer. Cancel only closes the dialog,
 * and both buttons do nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimSettingLeaveDialogListener implements ConfirmCancelCallback {
	
	final MoimSettingActivity settingActivity;
	/**
	 * May be null; both buttons check it before dismissing.
	 */
	final CustomAlertDialog dialog;
	
	MoimSettingLeaveDialogListener(MoimSettingActivity activity, CustomAlertDialog dialog0) {
		settingActivity = activity;
		dialog = dialog0;
	}

	@Override
    public final void onConfirm() {
	    if (settingActivity.destroyed) return;
	    
	    if (dialog != null) {
	        dialog.dismiss();
	    }
	    
	    // Stays visible until MoimSettingLeaveResultListener hides it when the server answers.
	    settingActivity.progressBar.setVisibility(View.VISIBLE);
	    MoimCache.getInstance().deleteMoim(settingActivity, UserManager.getInstance().getUserId(), settingActivity.moimIdx,
	            new MoimSettingLeaveResultListener(this));
    }
	
	@Override
    public final void onCancel() {
	    if (settingActivity.destroyed) return;
	    
	    if (dialog != null) {
	        dialog.dismiss();
	    }
	}
}
