/*
 * Completes a refresh of moim info for the list fragment. The progress bar is hidden whatever the
 * outcome. The list is reloaded through loadMoimList(false) only when the request succeeded, so a
 * failed refresh leaves the current list on screen.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

/**
 * 모임 정보 새로고침 콜백.
 */
final class MoimInfoRefreshListener implements MoimInfoListener {
    final MoimListFragment fragment;

    MoimInfoRefreshListener(MoimListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoimInfoResult(boolean success, MoimInfo moimInfo, int responseCode) {
        // The destroyed flag keeps the progress bar from being touched after the fragment is gone.
        if (fragment.destroyed) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);

        if (success) {
            fragment.loadMoimList(false);
        }
    }
}
