/*
 * Click handler that asks the profile popup to refresh the friend's info. It does nothing when the
 * fragment is destroyed or Global.canClick() returns false.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RefreshFriendInfoClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    RefreshFriendInfoClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View ignoredV) {
        if (!fragment.destroyed && Global.canClick()) {
            fragment.refreshFriendInfo();
        }
    }
}
