/*
 * Writes the recorder's raw file and, if anything throws, hands the exception to
 * ErrorToastRunnable on the main thread.
 */
package com.melrevik.wibeetalk.popupfragments;

import com.melrevik.wibeetalk.Global;

final class FileSaveRunnable implements Runnable {

	final DontalkVoiceRecordFragment fragment;

	FileSaveRunnable(DontalkVoiceRecordFragment handler) {
		fragment = handler;
	}

	@Override
	public final void run() {
		try {
			fragment.writeRawFile();
		} catch (Exception e) {
			// Every exception is caught here, so a failure never escapes run; it always leads to
			// cleanup and a popped popup.
			Global.runOnMainThread(new ErrorToastRunnable(this, e));
		}
	}
}
