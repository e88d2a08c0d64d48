/*
 * Joins the numbered segment files the activity recorded into one MP4 at the shared ffmpeg input
 * path on a background thread. Then, on the UI thread, it either clears the activity's saving
 * state on failure or opens the play/crop fragment on the merged file. mergeClips reads
 * segmentCount and the temporary path pattern, and any exception there sets mergeFailed.
 * onPostExecute reads mergeFailed after doInBackground has finished, an order AsyncTask
 * guarantees.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.os.AsyncTask;
import android.view.View;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class MergeVideoTask extends AsyncTask<Object, Void, Void> {
	final VideoRecorderActivity activity;
	/**
	 * Set only in mergeClips' catch block; onPostExecute reads it to choose between resetting and
	 * showing the fragment.
	 */
	private boolean mergeFailed;

	MergeVideoTask(VideoRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Object... params) {
		return this.mergeClips();
	}

	@Override
	protected void onPostExecute(Void o) {
		// On failure only the progress view and the saving flag are reset; the camera and recorder
		// are left as they are and no fragment is added.
		if (this.mergeFailed) {
			this.activity.progressView.setVisibility(View.GONE);
			this.activity.saving = false;
			super.onPostExecute(o);
			return;
		}
		this.activity.cropFragment = new VideoPlayCropFragMent();
		MergeResultCallback mergeResultCallback = new MergeResultCallback(this);
		// The camera is released and nulled before the fragment plays the merged file; the null
		// check skips the release when there is no camera.
		if (this.activity.camera != null) {
			this.activity.camera.release();
			this.activity.camera = null;
		}
		this.activity.skipResume = true;
		this.activity.cropFragment.setCropMode(false);
		this.activity.cropFragment.setCallback(mergeResultCallback);
		// The fragment plays the same path that mergeClips wrote, so both must use
		// TemporaryPaths.ffmpegInputPath.
		this.activity.cropFragment.setMediaPath(TemporaryPaths.ffmpegInputPath);
		this.activity.cropFragment.setShowBackButton(true);
		// commitAllowingStateLoss lets the transaction go through even if the activity's state was
		// already saved while the merge ran in the background.
		this.activity.getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, this.activity.cropFragment)
				.addToBackStack("VideoPlayCropFragMent").commitAllowingStateLoss();
		this.activity.progressView.setVisibility(View.GONE);
		this.activity.releaseRecorder();
		super.onPostExecute(o);
	}

	// Joins the recorded segments into one file, appending tracks of the same handler type
	private Void mergeClips() {
		VideoRecorderActivity activity;
		activity = this.activity;
		try {
			// With zero segments nothing is written and mergeFailed stays false, so onPostExecute
			// still opens the fragment on whatever file is already at the output path.
			if (activity.segmentCount > 0) {
				ArrayList arraylist;
				HashMap hashmap;
				Iterator iterator;
				Movie movie;
				arraylist = new ArrayList();
				// Segment i is read from the temporaryVideoPath pattern formatted with i; for
				// example, segmentCount 3 loads indices 0, 1 and 2 in that order.
				for (int i = 0; i < activity.segmentCount; ++i)
					arraylist
							.add(MovieCreator
									.build(String
											.format(
													TemporaryPaths.temporaryVideoPath,
													Integer.valueOf(i))));
				movie = new Movie();
				hashmap = new HashMap();
				iterator = arraylist.iterator();
				while (iterator.hasNext()) {
					Iterator iterator1 = ((Movie) iterator
							.next()).getTracks().iterator();
					while (iterator1.hasNext()) {
						Track track = (Track) iterator1
								.next();
						// Tracks are grouped by handler type, so all tracks of one type from every
						// segment share a list in segment order; tracks with a null handler are
						// dropped.
						if (track.getHandler() != null) {
							List list = (List) hashmap
									.get(track.getHandler());
							if (list == null) {
								list = new LinkedList();
								hashmap.put(track.getHandler(),
										list);
							}
							list.add(track);
						}
					}
				}
				if (hashmap.size() > 0) {
					Iterator iterator2 = hashmap.values()
							.iterator();
					while (iterator2.hasNext()) {
						List tracks = (List) iterator2.next();
						// Each AppendTrack plays its group's tracks back to back, giving one
						// continuous track per handler type.
						movie.addTrack(new AppendTrack((Track[]) tracks
								.toArray(new Track[tracks.size()])));
					}
				}
				Container container = new DefaultMp4Builder().build(movie);
				File file = new File(String.format(TemporaryPaths.ffmpegInputPath));
				// Any file already at the output path is deleted before the new container is
				// written.
				if (file.exists()) file.delete();
				FileOutputStream fileoutputstream = new FileOutputStream(TemporaryPaths.ffmpegInputPath);
				try {
					FileChannel fc = fileoutputstream.getChannel();
					container.writeContainer(fc);
					fc.position(0L);
					fc.close();
				} finally {
					// The finally block closes the stream even when writing throws; the exception
					// then reaches the outer catch and sets mergeFailed.
					fileoutputstream.close();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			this.mergeFailed = true;
		}
		return null;
	}
}
