/*
 * Click handler that VideoPreparedListener puts on the hide button: it hides that button and asks
 * the adapter to play the video at its position.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
    final VideoPreparedListener owner;

    HideClickListener(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.hideButton.setVisibility(View.GONE);
        owner.owner.parent.playVideo(owner.owner.position);
    }
}
