/*
 * Task posted 600 ms after a downloaded video is prepared: it hides the overlay and hide button,
 * then re-enables the container and button clicks disabled meanwhile.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class HideControlsTask implements Runnable {
    final VideoPreparedListener owner;

    HideControlsTask(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.overlay.setVisibility(View.GONE);
        owner.owner.hideButton.setVisibility(View.GONE);
        owner.owner.container.setEnabled(true);
        owner.owner.hideButton.setEnabled(true);
    }
}
