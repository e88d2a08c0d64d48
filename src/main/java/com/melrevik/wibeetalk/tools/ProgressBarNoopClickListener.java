/*
 * Does nothing on click, and the progress bar it holds is never read in this class.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

final class ProgressBarNoopClickListener implements View.OnClickListener {
	final CustomProgressBar prog;
	ProgressBarNoopClickListener(CustomProgressBar c)
	{
		prog = c;
	}
    public void onClick(View v) {
         return;
    }

}
