/*
 * Task that stops every playing video in a container and then asks the adapter to clear the given
 * view. Each child is cast to CustomVideoView, so the container must hold only such views.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.tools.CustomVideoView;

final class VideoLayoutRunnable implements Runnable {
    final MultiPhotoPagerAdapter fragment;
    final RelativeLayout container;
    final View view;

    VideoLayoutRunnable(MultiPhotoPagerAdapter fragment, RelativeLayout container, View view) {
        this.fragment = fragment;
        this.container = container;
        this.view = view;
    }

    @Override
    public void run() {
        for (int i = 0; i < container.getChildCount(); i++) {
            CustomVideoView video = (CustomVideoView) container.getChildAt(i);
            if (video.isPlaying()) {
                video.stop();
            }
        }

        fragment.clearVideoView(view);
    }
}
