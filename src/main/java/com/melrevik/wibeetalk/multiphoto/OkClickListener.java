package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final ShowControlsTask owner;

    OkClickListener(ShowControlsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A false result from pauseVideo means nothing was paused, so the tap counts as completing
        // the selection.
        if (!owner.owner.fragment.pauseVideo(owner.owner.position)) {
            if (owner.owner.fragment.callback != null) owner.owner.fragment.callback.onComplete();
        }
    }
}
