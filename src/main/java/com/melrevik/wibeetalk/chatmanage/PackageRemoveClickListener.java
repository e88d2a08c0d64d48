/*
 * Asks for confirmation before removing an emoticon package. A click shows a two-button alert with
 * the same delete message and button text as the delete listener. That button is wired to a
 * PackageRemoveConfirmListener, which receives this listener and the alert.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PackageRemoveClickListener implements View.OnClickListener {
	final EmoticonSettingActivity activity;
	final PackageInfo packageInfo;

	PackageRemoveClickListener(EmoticonSettingActivity activity, PackageInfo packageInfo) {
		this.activity = activity;
		this.packageInfo = packageInfo;
	}

	@Override
	public final void onClick(View v) {
		CustomAlertDialog alert = new CustomAlertDialog(activity);
		alert.showMessageWithTwoButtons(activity.getString(R.string.dontalk_emoticon_delete_message), null, null,
				activity.getString(R.string.menu_delete), new PackageRemoveConfirmListener(this, alert));
		alert.show();
	}
}
