/*
 * Drives a video message's preview through the image loader's three callbacks. onLoadStarted hides
 * the preview, state icon, duration and loading view and shows the frame with the normal movie
 * background. onImageLoaded shows the loaded thumbnail, sized to the activity's maximum image box,
 * and hides the frame. onLoadFailed with code -2 marks the thumbnail and video urls as expired,
 * saves the message and shows the expired background. The state icon and duration stay hidden
 * while an upload is still running.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class MovieImageCallback implements ImageLoadCallback {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    final View container;
    final View stateView;
    final TextView durationText;
    final View loadingView;
    final View movieFrame;
    final RoundedImageView movieView;
    MovieImageCallback(ChatRoomActivity activity, NewTalkInfo info, View container, View stateView, TextView durationText, View loadingView, View movieFrame, RoundedImageView movieView) { this.activity = activity; this.info = info; this.container = container; this.stateView = stateView; this.durationText = durationText; this.loadingView = loadingView; this.movieFrame = movieFrame; this.movieView = movieView; }
    @Override public final void onImageLoaded(BitmapDrawable d) {
        // Once the activity has been destroyed, no view is touched.
        if (activity.destroyed) return;

        final View ll_progressBar_layout = container.findViewById(R.id.ll_chatting_message_content_progressBar_layout);


        // Java evaluates && before ||, so the state icon and duration are hidden when an upload is
        // below 100 percent or when the progress bar layout is already visible; otherwise both are
        // shown.
        if(info.isUploadProgressing() && info.getProgressPercentage() < 100 || ll_progressBar_layout.getVisibility() == View.VISIBLE) {
            stateView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }
        else {
            stateView.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
        }

        // The loading view and frame are hidden and the frame's placeholder background is removed,
        // so only the thumbnail remains visible.
        loadingView.setVisibility(View.GONE);
        movieFrame.setVisibility(View.GONE);
        movieFrame.setBackgroundResource(0);

        movieView.setVisibility(View.VISIBLE);
        movieView.setImageDrawable(d);
        movieView.setBackgroundResource(0);
            // Measuring with unspecified specs yields the drawable's natural size, which sets the
            // aspect ratio used below.
            movieView.measure(0, 0);
            float imgWidth = movieView.getMeasuredWidth();
            float imgHeight = movieView.getMeasuredHeight();

            if (imgHeight > 0 && imgWidth > 0) {
                // Width is first set to maxImageWidth and the height scaled to keep the ratio;
                // with a 500x400 maximum, a 640x360 preview gives 500 by 500*360/640 = 281.
                movieView.getLayoutParams().width = activity.maxImageWidth;
                movieView.getLayoutParams().height = (int) (activity.maxImageWidth * imgHeight / imgWidth);
                // Too tall for maxImageHeight: fit to the height instead. With a 500x400 maximum,
                // a 360x640 preview first gives a height of 888, so the width becomes 400*360/640
                // = 225 and the height 400.
                if (activity.maxImageHeight < activity.maxImageWidth * imgHeight / imgWidth) {
                    movieView.getLayoutParams().width = (int) (activity.maxImageHeight * imgWidth / imgHeight);
                    movieView.getLayoutParams().height = activity.maxImageHeight;
                }
            }
    }
    @Override public final void onLoadFailed(int resId) {
        if (activity.destroyed) return;

        // Only code -2 changes anything; other failure codes leave the preview as it was.
        if (resId == -2) {
            info.setThumbUrl("expired");
            info.setVideoUrl("expired");
            TalkLoader.insertTalk(activity, info);
            movieView.setVisibility(View.GONE);
            stateView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            movieFrame.setVisibility(View.VISIBLE);
            movieFrame.setBackgroundResource(R.drawable.msg_movie_bg_expired);
        }
    }
    /**
     * Before loading, every content view is hidden and the frame shows the plain movie background
     * as a placeholder.
     */
    @Override public final void onLoadStarted() {
        movieView.setVisibility(View.GONE);
        stateView.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        movieFrame.setVisibility(View.VISIBLE);
        movieFrame.setBackgroundResource(R.drawable.msg_movie_bg);
    }
}
