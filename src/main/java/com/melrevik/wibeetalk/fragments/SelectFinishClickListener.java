/*
 * On click, calls selectListener.onProceed when at least one user is selected and the fragment is
 * attached; unlike the confirm and submit listeners, it has no upper limit.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class SelectFinishClickListener implements View.OnClickListener {
    final FriendSelectFragment fragment;

    SelectFinishClickListener(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.detached || fragment.getActivity() == null)
            return;

        if (fragment.selectedFriends == null ||
                fragment.selectedFriends.size() <= 0)
            return;

        if (fragment.selectListener != null) {
            fragment.selectListener.onProceed();
        }
    }
}
