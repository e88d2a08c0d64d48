/*
 * Enforces the name field's rules after every edit. Text over 30 characters is cut to 30 and a
 * toast is posted, and leading spaces are trimmed; in both cases the cursor moves to the end. Each
 * setText call fires this watcher again, and on that later pass the name counter and the next
 * button are updated.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

final class MoimCreateNameWatcher implements TextWatcher {

	final MoimCreateActivity createActivity;

	MoimCreateNameWatcher(MoimCreateActivity activity) {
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

		if (createActivity.nameEdit.getText() != null && !createActivity.nameEdit.getText().toString().isEmpty()) {
			String val = createActivity.nameEdit.getText().toString();
			// 30자 글자수 제한
			if (val.length() > 30) {
				// Cancels the previous toast so quick repeated overflows show a single message.
				if (createActivity.loadingToast != null) {
					createActivity.loadingToast.cancel();
				}
				Handler handler = new Handler();
				handler.post(new MoimCreateNameToastRunnable(this));
				createActivity.nameEdit.setText(val.subSequence(0, 30));
				createActivity.nameEdit.setSelection(createActivity.nameEdit.getText().length()); // Cursor위치 변경
				return;
			}
			// 처음의 SpaceBar 입력 방지
			if (createActivity.nameEdit.getText().toString().startsWith(" ")) {
				// trim removes spaces at both ends, so '  club ' becomes 'club'.
				createActivity.nameEdit.setText(val.trim());
				createActivity.nameEdit.setSelection(createActivity.nameEdit.getText().length()); // Cursor위치 변경
			}
		}
		createActivity.updateNameCounter();
		createActivity.updateNextButton();
	}

}
