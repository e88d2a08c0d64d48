/*
 * Pops the users list off the back stack when back is clicked. Only the destroyed flag is checked
 * here, not the click throttle.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

final class MoimUsersListBackClickListener implements View.OnClickListener {

    final MoimUsersListFragment fragment;

    MoimUsersListBackClickListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.destroyed) {
            return;
        }

        fragment.getFragmentManager().popBackStack();
    }
}
