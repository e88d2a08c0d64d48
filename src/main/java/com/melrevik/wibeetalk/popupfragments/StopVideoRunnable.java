/*
 * Stops inline video playback in the popup. It hides videoFrame, stops each CustomVideoView child,
 * removes them all and shows the video icon again.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.tools.CustomVideoView;

final class StopVideoRunnable implements Runnable {
    final MyProfilePopupFragment fragment;

    StopVideoRunnable(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.videoFrame.setVisibility(View.GONE);
        if (fragment.videoFrame != null && fragment.videoFrame.getChildCount() > 0) {
            for (int i = 0; i < fragment.videoFrame.getChildCount(); i++)
            {
                // Every child of videoFrame is cast to CustomVideoView, so only such views may be
                // added to it, as VideoCacheResultListener does.
                CustomVideoView videoView = (CustomVideoView) fragment.videoFrame.getChildAt(i);
                videoView.stop();
            }

            fragment.videoFrame.removeAllViews();
            fragment.videoIcon.setVisibility(View.VISIBLE);
        }
    }
}
