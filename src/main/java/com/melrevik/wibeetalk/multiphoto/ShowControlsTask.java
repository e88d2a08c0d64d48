/*
 * Task posted 600 ms after VideoReadyListener's video is prepared. It hides the image and the
 * close view, then enables the container with OkClickListener and the close view with
 * CloseClickListener.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class ShowControlsTask implements Runnable {
    final VideoReadyListener owner;

    ShowControlsTask(VideoReadyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.imageView.setVisibility(View.GONE);
        owner.view.setVisibility(View.GONE);
        owner.container.setEnabled(true);
        owner.container.setOnClickListener(new OkClickListener(this));
        owner.view.setEnabled(true);
        owner.view.setOnClickListener(new CloseClickListener(this));
    }
}
