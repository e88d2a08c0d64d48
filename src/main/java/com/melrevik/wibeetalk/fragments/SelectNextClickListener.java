/*
 * On click, calls changeListener.onProceed when at least one user is selected and the fragment is
 * attached, with no upper limit on the count.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class SelectNextClickListener implements View.OnClickListener {
    final FriendSelectFragment fragment;

    SelectNextClickListener(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.detached || fragment.getActivity() == null)
            return;

        if (fragment.selectedFriends == null ||
                fragment.selectedFriends.size() <= 0)
            return;

        if (fragment.changeListener != null) {
            fragment.changeListener.onProceed();
        }
    }
}
