/*
 * Handles the two buttons of a dialog over the restore screen. Confirming dismisses the dialog,
 * cancels the restore task, and removes the password fragment and then the restore fragment by
 * tag, popping the back stack after each. Declining dismisses the dialog and clears the task's
 * paused flag so the task continues.
 */
package com.melrevik.wibeetalk.backup;

import android.support.v4.app.Fragment;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class RestoreDialogListener implements ConfirmCancelCallback {
	final MessageRestoreFragment fragment;
	final CustomAlertDialog popup;

	@Override
	public void onConfirm() {
		if (this.fragment.detached) {
			return;
		} else {
			if (this.popup != null) {
				this.popup.dismiss();
			}

			if (this.fragment.restoreTask != null) {
				this.fragment.restoreTask.cancel();
			}

			Fragment restorePasswordFragment = this.fragment.getFragmentManager().findFragmentByTag("MessageRestorePasswordFragment");
			if (restorePasswordFragment != null) {
				// commitAllowingStateLoss lets the removal go ahead even after the activity has
				// saved its state; the removal is then not kept if that state is restored.
				this.fragment.getFragmentManager().beginTransaction().remove(restorePasswordFragment).commitAllowingStateLoss();
				this.fragment.getFragmentManager().popBackStack();
			}

			Fragment restoreFragment = this.fragment.getFragmentManager().findFragmentByTag("MessageRestoreFragment");
			if (restoreFragment != null) {
				this.fragment.getFragmentManager().beginTransaction().remove(restoreFragment).commitAllowingStateLoss();
				this.fragment.getFragmentManager().popBackStack();
				// From here on, every listener and Runnable that checks this flag does nothing,
				// including any later callback from this dialog.
				this.fragment.detached = true;
			}

		}
	}

	@Override
	public void onCancel() {
		if (this.fragment.detached) {
			return;
		} else {
			if (this.popup != null) {
				this.popup.dismiss();
			}

			if (this.fragment.restoreTask != null) {
				this.fragment.restoreTask.paused = false;
			}

		}
	}

	RestoreDialogListener(MessageRestoreFragment fragment, CustomAlertDialog popup) {
		this.fragment = fragment;
		this.popup = popup;
	}
}
