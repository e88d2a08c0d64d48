/*
 * Callback that, on a true result, sizes a video's surface to a square matching the shorter side
 * of the page's measured video_frame. It looks up the page view by position from the adapter each
 * time, and does nothing when that view has no video_frame.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.VideoBooleanCallback;

final class VideoLayoutCallback implements VideoBooleanCallback {
    final MultiPhotoPagerAdapter fragment;
    final int position;
    final CustomVideoView videoView;

    VideoLayoutCallback(MultiPhotoPagerAdapter fragment, int position, CustomVideoView videoView) {
        this.fragment = fragment;
        this.position = position;
        this.videoView = videoView;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            View temp = fragment.getViewAt(position);
            RelativeLayout videoFrame = (RelativeLayout) temp.findViewById(R.id.video_frame);

            if (videoFrame == null) return;

            // Measured sizes are 0 before the frame's first layout pass, which would give a 0x0
            // surface.
            int parentWidth = videoFrame.getMeasuredWidth();
            int parentHeight = videoFrame.getMeasuredHeight();

            new StringBuilder("onLayout videoFrame parentWidth ").append(parentWidth).append(" parentHeight ").append(parentHeight);

            // For example, a frame measured 720x900 gives a 720x720 surface.
            int videoSize = parentWidth > parentHeight ? parentHeight : parentWidth;

            videoView.getHolder().setFixedSize(videoSize, videoSize);

            new StringBuilder("onLayout video video.getWidth() ").append(videoView.getWidth()).append(" video.getHeight() ").append(videoView.getHeight());

        }
    }
}
