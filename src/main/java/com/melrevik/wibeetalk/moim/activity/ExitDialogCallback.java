/*
 * Two-button callback for the leave-posting dialog. Confirm dismisses the dialog, hides the soft
 * keyboard and finishes the activity, while cancel only dismisses the dialog. Both do nothing once
 * the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class ExitDialogCallback implements ConfirmCancelCallback {

	final MoimPostingActivity activity;
	final CustomAlertDialog dialog;
	
	ExitDialogCallback(MoimPostingActivity activity, CustomAlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	
	@Override
	public void onConfirm() {
		if(activity.destroyed){
			return;
		}
		
		// The dialog reference may be null; in that case only the remaining steps run.
		if (dialog != null) {
			dialog.dismiss();
		}

		Global.hideSoftKeyboard(activity);

		activity.finish();

	}

	@Override
	public void onCancel() {
		if(activity.destroyed){
			return;
		}
		
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
