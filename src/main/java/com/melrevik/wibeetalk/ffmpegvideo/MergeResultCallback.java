/*
 * Handles events from the preview fragment that opens after a merge, acting on the recorder
 * activity through the task. A saved video is returned as the result when the network is
 * available. Otherwise a failure counter rises and the activity finishes on the third failure.
 * Closing resets the recording state, releases the camera and covers the preview with the black
 * view; 50 ms later ShowSurfaceRunnable shows the surface again.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class MergeResultCallback implements CropCallback {
	final MergeVideoTask task;

	MergeResultCallback(MergeVideoTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onVideoSaved(String mediaPath, String thumbnailPath) {
		if (this.task.activity.destroyed) {
			return;
		}
		if (!Global.isNetworkAvailable(this.task.activity)) {
			VideoRecorderActivity recorderActivity = this.task.activity;
			recorderActivity.networkFailCount += 1;
			Toast.makeText(
					this.task.activity,
					this.task.activity
							.getString(R.string.dontalk_network_error_caution),
					Toast.LENGTH_SHORT).show();
			if (this.task.activity.networkFailCount == 3) {
				this.task.activity.networkFailCount = 0;
				this.task.activity.finish();
			}
		} else {
			// A successful delivery clears the failure count so that earlier failures do not carry
			// over.
			this.task.activity.networkFailCount = 0;
			Intent intent = new Intent();
			intent.putExtra("path", mediaPath);
			intent.putExtra("thumbnailPath", thumbnailPath);
			this.task.activity.setResult(Activity.RESULT_OK, intent);
			this.task.activity.finish();
		}
	}

	@Override
	public void onClose(View v) {
		if (this.task.activity.destroyed) {
			return;
		}
		VideoRecorderActivity.resetRecordingState(this.task.activity);
		this.task.activity.networkFailCount = 0;
		// When a view is given, it is hidden and the fragment's back stack entry is popped; when
		// it is null, the fragment stays in place.
		if (v != null) {
			v.setVisibility(View.GONE);
			this.task.activity.cropFragment.getFragmentManager().popBackStack();
		}
		// Clears the flag that MergeVideoTask set before it showed the preview.
		this.task.activity.skipResume = false;
		if (this.task.activity.camera != null) {
			this.task.activity.camera.release();
			this.task.activity.camera = null;
		}
		this.task.activity.blackView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new ShowSurfaceRunnable(this), 50);
		// Registers the activity as a holder callback again so that later surface changes reach
		// it.
		this.task.activity.surfaceHolder
				.addCallback(this.task.activity);
	}

	@Override
	public void onReset() {
		// INVISIBLE hides the camera surface but keeps its layout space, unlike GONE.
		this.task.activity.blackView.setVisibility(View.VISIBLE);
		this.task.activity.previewSurface.setVisibility(View.INVISIBLE);
	}
}
