/*
 * Saves the file at url under fileName for the bridge, showing the progress bar until
 * SaveFileCallback hides it and reports the result.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SaveFileRunnable implements Runnable {

	final DontalkJsBridge host;

	final String url;

	final String fileName;

	SaveFileRunnable(final DontalkJsBridge host, final String url, final String fileName) {
		this.host = host;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		this.host.activity.progressBar.setVisibility(View.VISIBLE);

		Global.saveFile(this.host.activity, this.url, this.fileName, new SaveFileCallback(this));
	}

}
