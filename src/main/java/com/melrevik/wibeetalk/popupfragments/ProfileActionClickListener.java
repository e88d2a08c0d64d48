/*
 * Click handler that, once Global.canClick() allows it, hands the popup fragment to the static
 * MyProfilePopupFragment.openMyProfile helper.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ProfileActionClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    ProfileActionClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick())
        {
            return;
        }

        MyProfilePopupFragment.openMyProfile(fragment);
    }
}
