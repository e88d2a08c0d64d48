/*
 * Continues moim creation in MoimCreateSettingFragment after a preceding step reports back. On
 * success it copies the profile image fields into moimInfo and starts createMoim; on failure it
 * only hides the progress bar.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.moim.request.MoimCache;

final class MoimSettingCallback implements FriendActionCallback {
    final MoimCreateSettingFragment fragment;

    MoimSettingCallback(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        if (!this.fragment.destroyed && this.fragment.getActivity() != null) {
            if (this.fragment.profileImage != null) {
            	// The small thumbnail takes the same profileThumbImage value as the regular
            	// thumbnail.
            	fragment.moimInfo.setMoimProfileImg(fragment.profileImageUrl);
            	fragment.moimInfo.setMoimProfileThumbImg(fragment.profileThumbImage);
            	fragment.moimInfo.setMoimProfileSmallThumbImg(fragment.profileThumbImage);
            }
            // The creating flag blocks a second createMoim while one is pending.
            // MoimCreateResultCallback resets it when the reply arrives.
            if (!this.fragment.creating) {
            	this.fragment.creating = true;
                MoimCache.getInstance().createMoim(fragment.getActivity(), fragment.moimInfo, new MoimCreateResultCallback(this));
            }
        }
    }

    @Override
    public final void onFailure() {
    	this.fragment.progressBar.setVisibility( View.GONE );
    }
}
