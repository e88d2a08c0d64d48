/*
 * Runs the crop export off the UI thread. cropVideo turns the fragment's orientation mode, scroll
 * offsets, seekPosition and slice range into an ffmpeg crop filter and an FFmpegCommand, then runs
 * it through libffmpegJNI to write TemporaryPaths.ffmpegOutputPath. A second command on the same
 * native instance takes one frame of that output into TemporaryPaths.thumbnailPath, which is
 * rotated when seekPosition is non-zero and then saved again. Back on the UI thread, onPostExecute
 * hides the blocking layout. It judges success only by a non-empty output file, and either hands
 * both paths to the fragment's callback or shows a failure toast.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.melrevik.dontalk2.ffmpeg.FFmpegCommand;
import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;
import com.melrevik.dontalk2.ffmpeg.libffmpegJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;

final class CropTask extends AsyncTask {
    /**
     * Read from the background thread in cropVideo and from the UI thread in onPostExecute; all
     * crop inputs come from this fragment's fields and views.
     */
    final VideoPlayCropFragMent fragment;

    CropTask(final VideoPlayCropFragMent fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Always returns null; the result is judged later from the output file, not from this value.
     */
    private Void cropVideo() {
        new StringBuilder("videoView.getWidth() [").append(fragment.videoView.getWidth())
                .append("] videoView.getHeight() [").append(fragment.videoView.getHeight()).append("]");
        // If orientationMode is not 0, 1 or 2, outputWidth stays 0 and the filter stays
        // "crop=in_h".
        int outputWidth = 0;
        String s = "crop=in_h";
        if (fragment.orientationMode == 0) {
            s = "crop=in_h";
            outputWidth = fragment.videoView.getWidth();
        } else if (fragment.orientationMode == 1) {
            fragment.verticalScroll.getScrollY();
            final double screenWidthValue = fragment.screenWidthValue;
            // Maps the scroll position onto video pixels, for example videoWidth 720, scrollY 200
            // and scroll height 1000 give an offset of 720*200/1000 = 144.
            final double scaledScroll = fragment.videoWidth * fragment.verticalScroll.getScrollY();
            double scrollHeight = fragment.verticalScroll.getHeight();

            final double cropOffset = scaledScroll / scrollHeight;
            if (fragment.seekPosition == 0 || fragment.seekPosition == 90) {
                // With the numbers above this yields "crop=720:720:144:0", a square whose side is
                // the video width.
                s = "crop=" + fragment.videoWidth + ":" + fragment.videoWidth + ":" + (int) cropOffset + ":0";
            }
            if (fragment.seekPosition == 180 || fragment.seekPosition == 270) {
                // For seekPosition 180 or 270 the x offset is measured from the other side, so the
                // same scroll gives 720 - 144 = 576.
                s = "crop=" + fragment.videoWidth + ":" + fragment.videoWidth + ":" + (fragment.videoWidth - (int) cropOffset) + ":0";
            }
            outputWidth = fragment.videoWidth;
        } else if (fragment.orientationMode == 2) {
            new StringBuilder("mCrop videohorizontalScrollView.getScrollX() ").append(fragment.horizontalCropScroll.getScrollX());
            fragment.horizontalCropScroll.getScrollX();
            final double screenWidthValue2 = fragment.screenWidthValue;
            // Mode 2 uses the horizontal scroll and videoHeight instead, with the same proportion
            // and the same seekPosition split.
            final double scaledScroll = fragment.videoHeight * fragment.horizontalCropScroll.getScrollX();
            final double scrollWidth = fragment.horizontalCropScroll.getWidth();

            final double cropOffset = scaledScroll / scrollWidth;
            if (fragment.seekPosition == 0 || fragment.seekPosition == 90) {
                s = "crop=" + fragment.videoHeight + ":" + fragment.videoHeight + ":" + (int) cropOffset + ":0";
            }
            if (fragment.seekPosition == 180 || fragment.seekPosition == 270) {
                s = "crop=" + fragment.videoHeight + ":" + fragment.videoHeight + ":" + (fragment.videoHeight - (int) cropOffset) + ":0";
            }
            outputWidth = fragment.videoHeight;
        }
        new StringBuilder("mCrop videohorizontalScrollView.getScrollY() ").append(fragment.horizontalCropScroll.getScrollY());
        new StringBuilder("mCrop videohorizontalScrollView.getScrollX() ").append(fragment.horizontalCropScroll.getScrollX());
        new StringBuilder("mCrop videoscrollView.getScrollY() ").append(fragment.verticalScroll.getScrollY());
        new StringBuilder("mCrop videoscrollView.getScrollX() ").append(fragment.verticalScroll.getScrollX());
        new StringBuilder("mCrop videoscrollView.getScrollX() ").append(fragment.verticalScroll.getScrollX());
        final libffmpegJNI libffmpegJNI = new libffmpegJNI();
        // The listener is registered before either command runs, so both commands run on an
        // instance that already has it.
        libffmpegJNI.SetOnFFmpegEncodingInfo(new CropEncodingInfoListener(this));
        final String value = String.valueOf(System.currentTimeMillis());
        // The same timestamp string replaces every space in the path and is also passed to
        // commandLineProcess with each command.
        final String replace = fragment.mediaPath.replace(" ", value);
        final FFmpegCommand ffMpegCommand = new FFmpegCommand();
        final String ffmpegOutputPath = TemporaryPaths.ffmpegOutputPath;

        final double currentPositionMs = fragment.currentPosition;
        // currentPosition is in milliseconds, so 2500 becomes a start time of 2.5 seconds.
        final double startTime = currentPositionMs / 1000.0;
        final double rightValue = fragment.seekBar.getRightValue();
        // Once the video is prepared the seek bar counts in milliseconds (setLongRange, up to
        // 5000), so the right value divided by 1000 is the clip's length in seconds.
        final double duration = rightValue / 1000.0;
        String videoResolution = null;
        // Only outputs wider than 800 get a scale size; for example videoWidth 1080 gives
        // "800x800", while 720 leaves scaleSize null.
        if (outputWidth > 800) {
            videoResolution = "800x800";
        }
        final Float videoFrameRate = 30.0f;
        ffMpegCommand.inputPath = replace;
        ffMpegCommand.outputPath = ffmpegOutputPath;
        ffMpegCommand.strict = "experimental";
        ffMpegCommand.startTime = startTime;
        ffMpegCommand.duration = duration;
        ffMpegCommand.extraArgs = "mp4";
        ffMpegCommand.videoFilter = s;
        ffMpegCommand.videoCodec = "mpeg4";
        ffMpegCommand.videoBitrate = 1250000;
        ffMpegCommand.audioBitrate = 44100;
        ffMpegCommand.audioChannels = 2;
        ffMpegCommand.scaleSize = videoResolution;
        ffMpegCommand.qscale = null;
        ffMpegCommand.audioCodec = null;
        ffMpegCommand.frameRate = videoFrameRate;
        // The thumbnail command below reads this command's output path, so it must come after this
        // call.
        libffmpegJNI.commandLineProcess(ffMpegCommand.buildCommandLine(), value);
        try {
            final FFmpegCommand ffMpegCommand2 = new FFmpegCommand();
            final String ffmpegOutputPath2 = TemporaryPaths.ffmpegOutputPath;
            final String thumbnailPath = TemporaryPaths.thumbnailPath;
            ffMpegCommand2.inputPath = ffmpegOutputPath2;
            ffMpegCommand2.outputPath = thumbnailPath;
            // One frame of the cropped output becomes the thumbnail image.
            ffMpegCommand2.frameCount = 1;
            libffmpegJNI.commandLineProcess(ffMpegCommand2.buildCommandLine(), value);
            Bitmap rotateBitmap = BitmapFactory.decodeFile(TemporaryPaths.thumbnailPath);
            // A seekPosition of 0 leaves the frame as decoded; other values are passed to
            // ImageUtils.rotateBitmap as the angle.
            if (rotateBitmap != null && fragment.seekPosition != 0) {
                rotateBitmap = ImageUtils.rotateBitmap(rotateBitmap, fragment.seekPosition);
            }
            if (new File(TemporaryPaths.thumbnailPath).exists()) {
                ImageUtils.compressBitmapToFile(rotateBitmap, TemporaryPaths.thumbnailPath, true, true);
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return cropVideo();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // Once the fragment is detached or destroyed its views and activity are not touched.
        if (fragment.detached || fragment.destroyed) {
            return;
        }
        fragment.blockLayout.setVisibility(View.GONE);
        if (!this.isCancelled()) {
            final File file = new File(TemporaryPaths.ffmpegOutputPath);
            // An empty or missing output file counts as a failed crop even when no exception
            // occurred.
            if (file.exists() && file.length() > 0L) {
                fragment.callback.onVideoSaved(TemporaryPaths.ffmpegOutputPath, TemporaryPaths.thumbnailPath);
            }
            else {
                Toast.makeText(fragment.getActivity()
                        , fragment.getActivity().getResources().getString(R.string.dontalk_profile_video_make_fail), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
