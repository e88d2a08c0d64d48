/*
 * Handles a SelectionListener flow for a video message. When asked whether selection is enabled,
 * it opens the video in an external viewer if its local chat file exists. When given an update
 * result, it maps negative codes to toasts. filePath locates the local copy and videoUri is what
 * the viewer receives. isSelectionEnabled and onItemsSelected return early once the activity is
 * marked destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.SelectionListener;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.io.File;
import java.util.ArrayList;

final class VideoOpenCallback implements SelectionListener {
	final VideoPlayClickListener holder;

	final String filePath;

	final String videoUri;

	VideoOpenCallback(VideoPlayClickListener holder, String filePath, String videoUri) {
		this.holder = holder;
		this.filePath = filePath;
		this.videoUri = videoUri;
	}

	@Override
	public final boolean isSelectionEnabled() {
		if (holder.activity.destroyed)
			return false;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = ChatFileTask.getChatFile(holder.activity, filePath);
		// Existence is checked on the file from ChatFileTask.getChatFile, while the viewer is
		// given videoUri rather than a URI of that file.
		if (file.exists()) {
			Uri uri = Uri.parse(videoUri);
			new StringBuilder("onClick() / btnPlay / video Uri.parse2 / uri : ").append(uri);
			intent.setDataAndType(uri, "video/*");
			holder.activity.startActivity(intent);
			return true;
		}

		return false;
	}

	@Override
	public final void onItemsSelected(ArrayList<String> urls) {
		if (holder.activity.destroyed)
			return;
	}

	@Override
	public final void onItemsUpdated(int result, ArrayList<String> urls) {
		// Codes are matched one by one: -2 shows the expiry caution, -5 a network error through
		// MessageToaster, -3 an exception notice and -4 a low-memory notice. Any other value shows
		// nothing.
		if (result == -2) {
			Toast.makeText(holder.activity, holder.activity.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
		} else if (result == -5) {
			MessageToaster.showWithDuration(holder.activity, holder.activity.getString(R.string.network_error), Toast.LENGTH_SHORT);
		} else if (result == -3) {
			Toast.makeText(holder.activity, holder.activity.getString(R.string.dontalk_exception_notice), Toast.LENGTH_SHORT).show();
		} else if (result == -4) {
			Toast.makeText(holder.activity, holder.activity.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
		}
	}
}
