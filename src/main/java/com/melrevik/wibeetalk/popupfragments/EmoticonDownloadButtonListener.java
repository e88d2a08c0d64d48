/*
 * Forwards clicks on the emoticon download dialog's button to whatever listener the dialog holds
 * at click time.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

final class EmoticonDownloadButtonListener implements View.OnClickListener {

	final EmoticonDownloadDialog dialog;

	EmoticonDownloadButtonListener(EmoticonDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The listener is read on each click, so one set after onCreate still takes effect; with
		// none set, the click is ignored.
		if (dialog.buttonClickListener != null) {
			dialog.buttonClickListener.onClick(v);
		}
	}
}
