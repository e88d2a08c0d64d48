/*
 * Dialog cancel listener whose onCancel does nothing, so cancelling the dialog runs no extra code.
 * The stored activity is never read.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class OnCancelNoop implements DialogInterface.OnCancelListener {
	final PostSendFriendSelectActivity activity;
	OnCancelNoop(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
