/*
 * Loads one thumbnail per second of the video off the UI thread. loadFrames walks an inclusive
 * range of second indices and skips any already marked in thumbnailFlags. It takes a frame at each
 * second, scales it to a thumbWidth square and publishes it with its index. onProgressUpdate then
 * puts the frame, or a default icon when none was found, into the matching ImageView and marks
 * that index done, so a later run does not load it again. The task also stores the screen-derived
 * screenWidthValue that the seek listener and crop code read.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

final class ThumbnailTask extends AsyncTask {
    final VideoPlayCropFragMent fragment;

    ThumbnailTask(final VideoPlayCropFragMent fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * integers[0] and integers[1] are the first and last second to load; both are included.
     */
    private Void loadFrames(Integer... integers) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            if (this.isCancelled()) {
                return null;
            }
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(fragment.mediaPath);
            final Display defaultDisplay = fragment.getActivity().getWindowManager().getDefaultDisplay();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // One fifth of the screen width minus the bar's minProgress, for example 1080/5 - 1 =
            // 215.
            fragment.screenWidthValue = ((double)displayMetrics.widthPixels / 5.0)
                    - (double)fragment.seekBar.getMinProgress();
            // An index past the end of thumbnailFlags throws and ends the loop through the catch
            // below.
            for (int i = integers[0]; i <= integers[1]; ++i) {
                if (this.isCancelled()) {
                    return null;
                }
                if (fragment.thumbnailFlags.get(i).equals(false)) {
                    // The time is in microseconds, so i = 3 asks for 3,000,000 µs; option 2 is
                    // MediaMetadataRetriever.OPTION_CLOSEST_SYNC.
                    Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(1000000L * i, 2);
                    if (frameAtTime != null) {
                        if (fragment.cropEnabled) {
                            // With cropEnabled the whole frame is squeezed into the square, so its
                            // aspect ratio is not kept.
                            frameAtTime = Bitmap.createScaledBitmap(
                                    frameAtTime, fragment.thumbWidth, fragment.thumbWidth, true);
                        }
                        else {
                            // Takes a top-left square as large as the frame's shorter side.
                            final int side = Math.min(frameAtTime.getWidth(), frameAtTime.getHeight());
                            frameAtTime = Bitmap.createScaledBitmap(
                                    Bitmap.createBitmap(frameAtTime, 0, 0, side
                                            , side), fragment.thumbWidth
                                    , fragment.thumbWidth, true);
                        }
                    }
                    // A null frame is still published so the UI can show the default icon for that
                    // second.
                    this.publishProgress(frameAtTime, i);
                }
            }
            return null;
        }
        catch (Exception ex) {
            // Any failure ends loading silently; frames already published stay in place.
            return null;
        }
        finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // The retriever is released on every exit path; errors while releasing are
                    // ignored.
                    mediaMetadataRetriever.release();
                }
                catch (Exception ex) {
                }
            }
        }
    }

    @Override
    protected final void onProgressUpdate(final Object... array) {
        super.onProgressUpdate(array);

        final int intValue = (int)array[1];
        if (array[0] == null) {
            // The last entry is the right padding spacer, which is never filled.
            if (intValue < fragment.thumbnails.size() - 1 && fragment.thumbnails.get(intValue) != null) {
                fragment.thumbnails.get(intValue).setImageResource(R.drawable.profile_default_movie_icon);
                // Marking a missing frame as done stops later runs from retrying it.
                fragment.thumbnailFlags.set(intValue,true);
            }
        }
        else {
            final Bitmap bitmap = (Bitmap)array[0];
            new StringBuilder("onProgressUpdate framesimg.size() ").append(fragment.thumbnails.size());
            if (intValue < fragment.thumbnails.size() - 1 && bitmap != null && fragment.thumbnails.get(intValue) != null) {
                fragment.thumbnails.get(intValue).setImageBitmap(bitmap);
                fragment.thumbnails.get(intValue).setScaleType(ImageView.ScaleType.FIT_XY);
                fragment.thumbnailFlags.set(intValue,true);
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] integers) {
        // The task must be executed with an Integer array holding the first and last index.
        return loadFrames((Integer[])integers);
    }
}
