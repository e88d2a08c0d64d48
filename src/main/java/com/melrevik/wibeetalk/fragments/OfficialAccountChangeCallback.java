/*
 * Handles the boolean result of an official-account change made from
 * OfficialAccountSearchFragment. It does nothing unless the fragment is still attached and no
 * search is running. Otherwise it hides the progress bar, and on success it flags the fragment,
 * refreshes the results and posts a friend-reload notification.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class OfficialAccountChangeCallback implements BooleanCallback {
    final OfficialAccountSearchFragment fragment;

    OfficialAccountChangeCallback(OfficialAccountSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean result) {
        // Returning here leaves the progress bar exactly as it was.
        if (fragment.detached || fragment.getActivity() == null || fragment.searchInProgress) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        if (result) {
            // This flag is set only on a successful change.
            fragment.restoreOnDetach = true;

            OfficialAccountSearchFragment.refreshResults(fragment);
            Global.postNoti(fragment.getActivity(), DontalkService.friendReloadAction);
        }
    }
}
