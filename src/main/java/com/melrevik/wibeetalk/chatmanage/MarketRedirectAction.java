/*
 * Action of the camera app install prompt, reached through the chat room's click listener: the
 * prompt closes first, then the chat room activity opens a market: link for the app.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Closes the install prompt and opens the app market page of the companion camera app.
 */
final class MarketRedirectAction implements SimpleActionCallback {
	final LollicamClickListener owner;
	final CustomAlertDialog dialog;

	MarketRedirectAction(LollicamClickListener owner, CustomAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		this.dialog.dismiss();
		// A device with no app for market: links throws ActivityNotFoundException; it is caught,
		// so the tap only closes the prompt.
		try {
			this.owner.chatRoom.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seerslab.lolwibeetalk")));
		} catch (ActivityNotFoundException e) {
			new StringBuilder("MarketRedirectAction, no market: ").append(e.getMessage());
		}
	}
}
