/*
 * Finishes a change of the public-profile flag. On success it redraws the profile. If the popup is
 * of type TYPE_PUBLIC_PROFILE and a select listener is set, it also reports the flag read back
 * from the user's own info. The progress overlay is hidden whatever the result, unless the
 * fragment is destroyed.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PublicProfileFlagCallback implements ResultCallback {
    final MyProfilePopupFragment fragment;
    PublicProfileFlagCallback(MyProfilePopupFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onResult(boolean success) {
        if(fragment.destroyed) {
            return;
        }
        if (success) {
            fragment.refreshProfile();
            if (fragment.popupType == PopupType.TYPE_PUBLIC_PROFILE) {
                if (fragment.selectListener != null) {
                    fragment.selectListener.onSelect(UserManager.getInstance().getMyInfo().getPublicProfileFlag());
                }
            }
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
    }
}
