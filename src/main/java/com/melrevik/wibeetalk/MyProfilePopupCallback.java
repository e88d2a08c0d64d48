/*
 * Refresh listener for the profile popup that reloads the sub-account list on the profile
 * activity, reached through the click listener that opened the popup.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class MyProfilePopupCallback implements ProfileOnRefreshListener {

    @Override
    public final void onRefresh() {
        listener.activity.updateSubAccounts();
    }

    final MyProfilePopupClickListener listener;

    MyProfilePopupCallback(MyProfilePopupClickListener listener) {
        super();

        this.listener = listener;
    }
}
