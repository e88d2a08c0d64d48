/*
 * Click handler on the profile popup that, once Global.canClick() allows it, asks the owning
 * MyProfilePopupFragment to send a friend request through requestAddFriend().
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AcceptRequestClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    AcceptRequestClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick())
        {
            return;
        }


        fragment.requestAddFriend();
    }
}
