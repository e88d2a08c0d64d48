/*
 * Finishes an export for a ChatFileUtil owner and reports the result to its listener. If the owner
 * was cancelled, it deletes the temp file and reports status 3. Otherwise it replaces any file at
 * path with the temp file and passes on the given status. With no listener nothing is moved or
 * deleted.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import java.io.File;

final class DownloadFinishRunnable implements Runnable {
	final ChatFileUtil owner;
	final Context context;
	final String path;
	final int status;

	DownloadFinishRunnable(ChatFileUtil owner, Context context, String path, int status) {
		this.owner = owner;
		this.context = context;
		this.path = path;
		this.status = status;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			String tempFilePath = ChatFileUtil.buildTempFilePath(context, owner.roomIdx, owner.exportType);

			new StringBuilder("onFinish(), cancel is ").append(owner.isCancelled());

			if (owner.isCancelled()) {
				File tempFile = new File(tempFilePath);

				if (tempFile.exists())
					tempFile.delete();

				// status 3 reports the cancelled export
				owner.listener.onFinish(path, String.valueOf(owner.exportType), 3);

				return;
			}

			// An existing file at path is first renamed with a .del suffix and then deleted, so
			// the temp file can take its name.
			File oldFile = new File(path);

			if (oldFile.exists()) {
				oldFile.renameTo(new File(path + ".del"));
				new File(path + ".del").delete();
			}

			File tempFile = new File(tempFilePath);
			tempFile.renameTo(new File(path));

			owner.listener.onFinish(path, String.valueOf(owner.exportType), status);
		}
	}
}
