/*
 * Copies the first given file onto the second in the background through the dialog's copyFile.
 * Then, if the dialog is still open, it advances the dialog to its next download.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;

import java.io.File;

final class FileCopyTask extends AsyncTask<File, Object, Object>
{
	final ContentsDownloadCallback owner;

	FileCopyTask(ContentsDownloadCallback callback)
	{
		this.owner = callback;
	}

	@Override
	protected final Object doInBackground(File... params)
	{
		File sourceImage = params[0];
		File targetImage = params[1];
		this.owner.dialog.copyFile(sourceImage, targetImage);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (!this.owner.dialog.dismissed)
		{
			this.owner.dialog.currentIndex += 1;
			this.owner.dialog.downloadNext();
		}
	}
}
