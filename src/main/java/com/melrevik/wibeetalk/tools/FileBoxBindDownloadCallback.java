/*
 * Relays download events for one file-box entry to a list item view, but only while the view's tag
 * is still that exact entry object; cleanup fully refreshes the view, while cancel and result
 * refresh just the item.
 */
package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.file.FileBoxDownloader;

final class FileBoxBindDownloadCallback implements ChatFileTaskListener {
	final DontalkFileBoxListItemView view;
	final FileBoxDownloader fileEntry;

	FileBoxBindDownloadCallback(DontalkFileBoxListItemView view, FileBoxDownloader entry) {
		this.view = view;
		this.fileEntry = entry;
	}

	@Override
	public final void onPrepareCleanup(boolean success) {
		if (fileEntry != view.getTag())
			return;

		DontalkFileBoxListItemView.refresh(view);
	}

	@Override
	public final void onCancel() {
		if (fileEntry != view.getTag())
			return;

		DontalkFileBoxListItemView.refreshItem(view);
	}

	@Override
	public final void onResult(int result) {
		if (fileEntry != view.getTag())
			return;

		DontalkFileBoxListItemView.refreshItem(view);
	}

	@Override
	public final void onProgress(float progress) {
		if (fileEntry != view.getTag())
			return;

		// The float cast truncates, so a progress of 42.9 is shown as 42.
		DontalkFileBoxListItemView.updateProgress(view, (int) progress);
	}
}
