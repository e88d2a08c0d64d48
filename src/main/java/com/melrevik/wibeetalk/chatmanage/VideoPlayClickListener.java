package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.ContentsDownloadDialog;
import com.melrevik.wibeetalk.tools.ChatFileTask;

import java.io.File;

final class VideoPlayClickListener implements View.OnClickListener {

	final CapsuleMessageActivityForImage activity;

	VideoPlayClickListener(CapsuleMessageActivityForImage activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// Checked first because the activity may be destroyed before the click is handled.
		if (this.activity.destroyed) return;

		String videoUrl = this.activity.talkInfo.getVideoUrl();
		File file = ChatFileTask.getChatFile(this.activity, videoUrl);
		String filePath = file.getAbsolutePath();

		// By this point file has already been used, so this check cannot guard that call.
		if (videoUrl == null || file == null) {
			return;
		}

		// A local copy is played at once; otherwise a download dialog opens and plays the video
		// when done.
		if (file.exists()) {

			if (this.activity.destroyed) return;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(filePath);

			new StringBuilder("onClick() / btnPlay / video Uri.parse / uri : ").append(uri);

			intent.setDataAndType(uri, "video/*");

			this.activity.startActivity(intent);
		} else {
			// Show download dialog.
			ContentsDownloadDialog dialog = new ContentsDownloadDialog();
			dialog.addVideo(videoUrl);
			dialog.markStopped();
			dialog.setListener(new VideoOpenCallback(this, videoUrl, filePath));
			dialog.show(this.activity.getSupportFragmentManager(), "popup");
		}
	}
}
