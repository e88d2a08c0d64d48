/*
 * Click handler on the profile popup that calls the fragment's blockFriend, but only when
 * Global.canClick() returns true at the time of the tap.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BlockUserClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    BlockUserClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View v) {
        if (Global.canClick()) {
            fragment.blockFriend();
        }
    }
}
