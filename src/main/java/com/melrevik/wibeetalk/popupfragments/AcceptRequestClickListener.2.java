package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Click handler for accepting a request; it is gated by Global.canClick().
 */
final class AcceptRequestClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    AcceptRequestClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View v) {
        if (Global.canClick()) {
            fragment.acceptRequest();
        }
    }
}
