/*
 * Click handler on the profile popup that calls the fragment's add-friend request, but only when
 * Global.canClick() returns true at the time of the tap.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AddFriendClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    AddFriendClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View v) {
        if (Global.canClick()) {
            fragment.requestAddFriend();
        }
    }
}
