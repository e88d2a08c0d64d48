/*
 * Watches the chat name input of the upload profile activity. On each change it passes the text
 * length to the progress text and enables confirm only when the text passes isNotBlank and is
 * non-empty. After each change the clear button is visible only while the input holds text.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ProfileTextWatcher implements TextWatcher {

	final IntegrationJoinUploadProfileActivity activity;

	ProfileTextWatcher(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		if (activity.isDestroyed) return;

		if (s != null) {
			// The raw character count is passed, whitespace included.
			activity.setProgressText(s.length());
		}

		if (IntegrationJoinUploadProfileActivity.isNotBlank(s.toString()) && s.length() > 0) {
			activity.setConfirmEnabled(true);

		} else {
			activity.setConfirmEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

	@Override
	public final void afterTextChanged(final Editable s) {
		// The visibility is decided from the input field's current text rather than from the
		// Editable argument.
		if (activity.chatNameInput.getText().length() <= 0) {
			activity.clearButton.setVisibility(View.GONE);

		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
