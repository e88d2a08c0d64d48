/*
 * Asks for confirmation before a sub account is deleted. The dialog's title is that sub account's
 * account name, and its delete-labelled button runs DeleteConfirmListener. That listener later
 * reads this object's activity and accountId.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

public final class DeleteProfileClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;
	String accountId;
	
	public DeleteProfileClickListener(MyProfileFragmentActivity activity, String accountId) {
		this.activity = activity;
		this.accountId = accountId;
	}

	@Override
	public final void onClick(View v) {
		// When Global.canClick refuses the tap, nothing is built or shown.
		if(!Global.canClick())
			return;
			
		Global.hideSoftKeyboard(this.activity);
		CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity);
		alertDialog.setTitleText(UserManager.getInstance().getSubAccount(this.activity, accountId).getUserAccount(this.activity));
		// Only the second button gets an action; its label is the delete menu text and its
		// callback holds this dialog so it can dismiss it.
		alertDialog.showMessageWithTwoButtons(
				this.activity.getString(R.string.deletesubpopuptext),
				null,
				null, 
				this.activity.getString(R.string.menu_delete), 
				new DeleteConfirmListener(this, alertDialog));
		alertDialog.show();
	}
}
