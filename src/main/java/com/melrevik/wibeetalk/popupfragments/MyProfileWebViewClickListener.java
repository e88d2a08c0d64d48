/*
 * Click handler that opens the web view activity in mode 24 for the profile's user, passing that
 * user's userIdx as an extra.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;

final class MyProfileWebViewClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    MyProfileWebViewClickListener(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onClick(final View v) {
        // Taps are ignored when the fragment is detached or no userIdx is set, because both are
        // needed to build the intent.
        if (Global.canClick() && fragment.getActivity() != null && fragment.userIdx != null) {
            Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
            intent.putExtra("dontalk_webview_mode", 24);
            intent.putExtra("useridx", fragment.userIdx);
            fragment.startActivity(intent);
        }
    }
}
