/*
 * Handles the reply to a friend-add setting change: it hides the fragment's progress bar, leaves
 * the screen only on success, and then reports the success flag to the fragment's listener when
 * one is set.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.SettingListener;

final class MoimSettingAddFriendSetCallback implements SettingListener {

    final MoimSettingAddFriendSetFragment fragment;

    MoimSettingAddFriendSetCallback(MoimSettingAddFriendSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSettingResult(boolean aSuccess, SettingInfo aSetting) {
        fragment.progressBar.setVisibility(View.GONE);

        // isAdded() is checked because getFragmentManager() is only usable while the fragment is
        // attached, so a late reply after detaching just skips the pop.
        if (aSuccess && fragment.isAdded()) {
            fragment.getFragmentManager().popBackStack();
        }

        if (fragment.listener != null) {
            fragment.listener.onResult(aSuccess);
        }
    }
}
