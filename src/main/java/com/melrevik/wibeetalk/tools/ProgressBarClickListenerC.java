/*
 * Click listener bound to a CustomProgressBar2 whose click handler performs no action at all.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

final class ProgressBarClickListenerC implements View.OnClickListener {
	final CustomProgressBar2 progressBar;

	ProgressBarClickListenerC(CustomProgressBar2 progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final void onClick(View v) {
	}
}
