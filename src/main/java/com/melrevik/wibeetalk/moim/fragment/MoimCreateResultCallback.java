/*
 * Receives the outcome of creating a moim for the fragment of a MoimSettingCallback. It clears the
 * fragment's creating flag, hides its progress bar and stores the returned MoimInfo. Creation then
 * finishes directly through onMoimCreated. The exception is when joined moim indexes are known and
 * the public-setting preference is pending: the callback then clears that flag and opens
 * MoimPublicSettingActivity for a result with request code 1000.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.activity.MoimPublicSettingActivity;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimCreateResultCallback implements MoimInfoListener {
    final MoimSettingCallback parent;

    MoimCreateResultCallback(MoimSettingCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onMoimInfoResult(boolean success, MoimInfo moimInfo, int errCode) {
        // Once the fragment is destroyed, the reply is ignored entirely.
        if (!this.parent.fragment.destroyed) {
        	this.parent.fragment.creating = false;
        	this.parent.fragment.progressBar.setVisibility( View.GONE );
            if (success && moimInfo != null) {
            	this.parent.fragment.moimInfo = moimInfo;
                if (this.parent.fragment.getActivity() != null) {
                    // With no joined-moim list, or no pending flag, the public-setting screen is
                    // skipped.
                    if (MoimCache.getInstance().getJoinedMoimIdxs() == null || !PreferenceStore.getInstance().isMoimPublicSettingPending(this.parent.fragment.getActivity())) {
                    	MoimCreateSettingFragment.onMoimCreated(this.parent.fragment, moimInfo.getMoimIdx());
                        return;
                    }
                    PreferenceStore.getInstance().clearMoimPublicSettingPending(this.parent.fragment.getActivity());
                    Intent intent = new Intent(this.parent.fragment.getActivity(), MoimPublicSettingActivity.class);
                    this.parent.fragment.startActivityForResult( intent, 1000 );
                }
            }
        }
    }
}
