/*
 * Click handler that opens MyPublicProfileEditActivity from the profile popup once
 * Global.canClick() allows it. The fragment, not its activity, starts it, so the result comes back
 * to the fragment under request code 1660.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyPublicProfileEditActivity;

final class OpenPublicProfileEditClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    OpenPublicProfileEditClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), MyPublicProfileEditActivity.class);
        fragment.startActivityForResult(intent, 1660);
    }
}
