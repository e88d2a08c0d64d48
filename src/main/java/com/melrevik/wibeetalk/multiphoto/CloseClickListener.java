/*
 * Click handler that ShowControlsTask puts on the close view: it hides that view and asks the
 * fragment to play the video at its position.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ShowControlsTask owner;

    CloseClickListener(ShowControlsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.view.setVisibility(View.GONE);
        owner.owner.fragment.playVideo(owner.owner.position);
    }
}
