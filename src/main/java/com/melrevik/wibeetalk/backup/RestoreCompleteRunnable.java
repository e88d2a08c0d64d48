/*
 * Runs on the main thread when a restore finishes. It shows a short completion toast, starts
 * MainMenuActivity with the moveToTab extra set to chatsTab, and finishes the current activity.
 */
package com.melrevik.wibeetalk.backup;

import android.content.Intent;
import android.widget.Toast;

import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.R;

final class RestoreCompleteRunnable implements Runnable {
	final RestoreProgressHandler parent;

	public void run() {
		if (this.parent.fragment.detached) {
			return;
		} else {
			Toast.makeText(this.parent.fragment.getActivity(), this.parent.fragment.getString(R.string.wibeetalk_restore_complete), Toast.LENGTH_SHORT).show();

			Intent launch = new Intent(this.parent.fragment.getActivity(), MainMenuActivity.class);
			// CLEAR_TOP with SINGLE_TOP closes the activities above an existing MainMenuActivity
			// and hands it the intent through onNewIntent instead of creating a new instance.
			launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			launch.putExtra("moveToTab", "chatsTab");

			this.parent.fragment.startActivity(launch);
			this.parent.fragment.getActivity().finish();
		}
	}

	RestoreCompleteRunnable(RestoreProgressHandler parent) {
		this.parent = parent;
	}
}
