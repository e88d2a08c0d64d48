/*
 * Enforces the description field's rules after every edit. Text over 50 characters is cut to 50, a
 * toast is posted, and the cursor moves to the end. Leading spaces are trimmed the same way. Each
 * setText call fires this watcher again, so the next pass sees the corrected text and only then
 * refreshes the description counter and the next button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

final class MoimCreateIntroWatcher implements TextWatcher {

	final MoimCreateActivity createActivity;

	MoimCreateIntroWatcher(MoimCreateActivity activity) {
		this.createActivity = activity;
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void afterTextChanged(Editable s) {
		if (createActivity.destroyed) {
			return;
		}

		if (createActivity.descriptionEdit.getText() != null && !createActivity.descriptionEdit.getText().toString().isEmpty()) {
			String val = createActivity.descriptionEdit.getText().toString();
			// 50자 글자수 제한
			if (val.length() > 50) {
				// Cancels any toast still showing, so repeated overflows do not stack up.
				if (createActivity.loadingToast != null) {
					createActivity.loadingToast.cancel();
				}
				// The toast is posted rather than shown inline. new Handler() binds to the looper
				// of the calling thread, which is the UI thread for text watchers.
				Handler handler = new Handler();
				handler.post(new MoimCreateIntroToastRunnable(this));
				createActivity.descriptionEdit.setText(val.subSequence(0, 50));
				createActivity.descriptionEdit.setSelection(createActivity.descriptionEdit.getText().length()); // Cursor위치 변경
				return;
			}
			// 처음의 SpaceBar 입력 방지
			if (createActivity.descriptionEdit.getText().toString().startsWith(" ")) {
				// trim also removes trailing spaces, so '  abc ' becomes 'abc'.
				createActivity.descriptionEdit.setText(val.trim());
				createActivity.descriptionEdit.setSelection(createActivity.descriptionEdit.getText().length()); // Cursor위치 변경
			}
		}
		createActivity.updateDescriptionCounter();
		createActivity.updateNextButton();
	}

}
