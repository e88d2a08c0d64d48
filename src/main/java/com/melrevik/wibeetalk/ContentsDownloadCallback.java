/*
 * Drives one step of a ContentsDownloadDialog's item-by-item download. A successful download is
 * copied from the source file to the target file on a FileCopyTask, which then advances the
 * dialog. A failed preparation advances the dialog directly. A reported result code also advances
 * it, after recording the item as failed. The cleanup and result steps first check the dialog's
 * dismissed flag, so a closed dialog starts no further work.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

import java.io.File;

final class ContentsDownloadCallback implements ChatFileTaskListener
{
	final ContentsDownloadDialog dialog;
	final File sourceFile;
	final File targetFile;
	final String itemId;

	ContentsDownloadCallback(ContentsDownloadDialog dialog, File sourceFile, File targetFile, String itemId)
	{
		this.dialog = dialog;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
		this.itemId = itemId;
	}

	@Override
	public final void onCancel()
	{

	}

	@Override
	public final void onPrepareCleanup(boolean isSuccess)
	{
		if (dialog.dismissed)
		{
			return;
		}
		else if (isSuccess)
		{
			new FileCopyTask(this).execute(new File[]{sourceFile, targetFile});
		}
		else
		{
			dialog.currentIndex += 1;
			dialog.downloadNext();
		}
	}

	@Override
	public final void onProgress(float progress)
	{
		// A progress of 0.425 is sent as 42, because the int cast truncates.
		dialog.updateProgress((int) (progress * 100));
	}

	@Override
	public final void onResult(int resultCode)
	{
		if (dialog.dismissed)
		{
			return;
		}

		dialog.addFailed(itemId);
		dialog.errorCode = resultCode;
		dialog.currentIndex += 1;
		dialog.downloadNext();
	}

}
