/*
 * Confirm action that closes its dialog, shows the fragment's progress bar and starts a contact
 * sync for one user through ContactSyncManager. The outcome goes to
 * AddOfficialAccountResultCallback, which refreshes the list on success and hides the progress bar
 * again.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class OfficialAccountAddCallback implements SimpleActionCallback
{
	final OfficialAccountSearchFragment fragment;
	
	final CustomAlertDialog dialog;
	
	final UserInfo user;
	
	OfficialAccountAddCallback(final OfficialAccountSearchFragment fragment,
		final CustomAlertDialog dialog, final UserInfo user)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.user = user;
	}
	
	@Override
	public final void onAction() {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		
		// The bar is shown before the request, so it stays visible until the result callback hides
		// it.
		fragment.progressBar.setVisibility(View.VISIBLE);
		ContactSyncManager.getInstance().syncContactsForUser(fragment.getActivity(), user.useridx(),
			new AddOfficialAccountResultCallback(this));
	}
}
