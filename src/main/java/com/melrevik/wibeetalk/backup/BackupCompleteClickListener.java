/*
 * Closes the backup-complete screen by popping the back stack when clicked. Clicks are ignored
 * once the fragment is detached or while Global.canClick() refuses them.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackupCompleteClickListener implements View.OnClickListener {
	final MessageBackupCompleteFragment fragment;

	@Override
	public void onClick(View view) {
		if (this.fragment.detached) {
			return;
		} else if (!Global.canClick()) {
			return;
		} else {
			this.fragment.getFragmentManager().popBackStack();
		}
	}

	BackupCompleteClickListener(MessageBackupCompleteFragment fragment) {
		this.fragment = fragment;
	}
}
