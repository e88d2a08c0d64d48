/*
 * Click handler that, when Global.canClick() allows it, asks the popup fragment to run
 * updateFromServer().
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ServerUpdateClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    ServerUpdateClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick())
        {
            return;
        }

        fragment.updateFromServer();
    }
}
