/*
 * Handles the result of saving the public setting. After hiding the progress bar, a success that
 * carries setting info notifies the callback and pops the screen. A failure keeps the screen open.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.SettingListener;

final class MoimSettingPublicSetCallback implements SettingListener {

    final MoimSettingPublicSetFragment fragment;

    MoimSettingPublicSetCallback(MoimSettingPublicSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSettingResult(boolean aSuccess, SettingInfo aInfo) {
        if (fragment.destroyed) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);

        // A success with null setting info is handled the same way as a failure.
        if (aSuccess && aInfo != null) {
            if (fragment.callback != null) {
                fragment.callback.onMemberRemoved();
            }

            fragment.getFragmentManager().popBackStack();
        }
    }
}
