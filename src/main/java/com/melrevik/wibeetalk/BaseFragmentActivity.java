package com.melrevik.wibeetalk;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Base of the app's screens: a support FragmentActivity whose screens open only for a logged-in
 * account.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Loads the stored account when none is logged in yet. Without a login the start screen is
	 * opened instead and this screen closes; the caller then stops its onCreate.
	 */
	protected boolean ensureLoggedIn() {
		if (UserManager.getInstance().accountState != AccountType.LOGGED_IN) {
			PreferenceStore.load(getApplicationContext());
			UserManager.getInstance().loadAccount(getApplicationContext());
		}
		if (UserManager.getInstance().accountState == AccountType.LOGGED_IN) {
			return true;
		}
		// The launcher's entry (MainActivity) is the start; it routes to the login.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
		return false;
	}
}
