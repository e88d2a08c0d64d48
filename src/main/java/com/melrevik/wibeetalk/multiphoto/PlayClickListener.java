/*
 * Click handler on the video container: it asks the adapter to pause the video at this position
 * and fires the completion callback only if pauseVideo returns false.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final VideoPreparedListener owner;

    PlayClickListener(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.parent.pauseVideo(owner.owner.position)) return;
        if (owner.owner.parent.callback != null) owner.owner.parent.callback.onComplete();
    }
}
