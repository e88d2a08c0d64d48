/*
 * Opens the dialer prefilled with the number in the profile popup's phone text, ignoring taps that
 * Global.canClick rejects and taps on an empty number.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Tapping the phone number of a profile opens the dialer with it.
 */
final class PhoneClickListener implements View.OnClickListener {
	final MyProfilePopupFragment fragment;
	final Activity activity;

	PhoneClickListener(MyProfilePopupFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick() || fragment.phoneText.getText().length() == 0) {
			return;
		}
		// ACTION_DIAL only fills in the number without calling; with no app to handle it, the
		// ActivityNotFoundException is swallowed and the tap does nothing.
		try {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.phoneText.getText())));
		} catch (android.content.ActivityNotFoundException e) {
		}
	}
}
