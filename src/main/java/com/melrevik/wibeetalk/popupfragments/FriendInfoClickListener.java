/*
 * Click handler that, when Global.canClick() allows it, asks the MyProfilePopupFragment to reload
 * the shown user's details through refreshFriendInfo().
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FriendInfoClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    FriendInfoClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        fragment.refreshFriendInfo();
    }
}
