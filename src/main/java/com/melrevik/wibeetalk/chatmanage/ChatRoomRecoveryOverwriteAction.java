package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Action to allow overwriting a recovery file
 */
final class ChatRoomRecoveryOverwriteAction implements SimpleActionCallback {
	final CustomAlertDialog dialog;
	final ChatRoomRecoveryCheckAction owner;
	
	/**
	 * Instantiates a new action
	 * 
	 * @param owner
	 *            The owning action
	 * @param dialog
	 *            The dialog created at runtime.
	 */
	ChatRoomRecoveryOverwriteAction(ChatRoomRecoveryCheckAction owner, CustomAlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onAction() {
		// Does nothing once settings have finished, so no export starts from a closed screen.
		if (this.owner.activity.finished) {
			return;
		}
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		// The user has agreed to overwrite, so export runs in mode 1 as it does when no file
		// exists.
		this.owner.activity.showExportProgress(this.owner.activity, 1, this.owner.list);
	}
}
