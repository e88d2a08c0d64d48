/*
 * A click listener that ignores taps: it keeps the progress bar but never uses it.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

final class ProgressBarClickListener implements View.OnClickListener {
	final CustomProgressBar prog;
	ProgressBarClickListener(CustomProgressBar c)
	{
		prog = c;
	}
    public void onClick(View v) {
    }
}
