package com.melrevik.wibeetalk.popupfragments;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;

import java.io.FileNotFoundException;

/**
 * On the main thread, after a failed recording save, shows a "cannot load file" toast for a
 * FileNotFoundException and then tears down the recorder popup.
 */
final class ErrorToastRunnable implements Runnable {

	final FileSaveRunnable saveTask;
	final Exception exception;

	ErrorToastRunnable(FileSaveRunnable saveTask, Exception exception) {
		this.saveTask = saveTask;
		this.exception = exception;
	}

	@Override
	public final void run() {
		if (exception instanceof FileNotFoundException) {
			Toast.makeText(saveTask.fragment.getActivity(), saveTask.fragment.getActivity().getString(R.string.cannot_load_file),
					Toast.LENGTH_SHORT).show();
		}
		// Cleanup runs for every exception type, not only the one that produces the toast.
		saveTask.fragment.deleteTempFile();
		saveTask.fragment.releaseRecorder();
		// The order is to delete the temp file, release the recorder, then pop the popup off the
		// back stack.
		saveTask.fragment.getFragmentManager().popBackStack();
	}
}
