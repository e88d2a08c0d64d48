/*
 * Click handler for the popup's settings icon. Unless the activity is already destroyed or
 * Global.canClick rejects the tap, it adds a PopupMessageSettingFragment over the whole content
 * area.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.fragments.PopupMessageSettingFragment;

final class PopupSettingClickListener implements View.OnClickListener {
	final PopupMessageActivity activity;
	
	PopupSettingClickListener(PopupMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.finished) {
			return;
		} else if (!Global.canClick()) {
			return;
		}
		
		final PopupMessageSettingFragment fragment = new PopupMessageSettingFragment();
		
		final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(android.R.id.content, fragment);
		// The back stack entry lets onNewIntent pop the fragment when a new message arrives.
		transaction.addToBackStack((String)(null));
		transaction.commit();
	}
}
