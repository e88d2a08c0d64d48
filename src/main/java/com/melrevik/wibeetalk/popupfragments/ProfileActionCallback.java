/*
 * Reacts to the outcome of a friend action started from MyProfilePopupFragment. Both outcomes hide
 * the progress overlay, and success also redraws the profile and calls the optional refresh
 * listener. Each method returns early once the fragment is marked destroyed.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;

final class ProfileActionCallback implements FriendActionCallback {
    final MyProfilePopupFragment fragment;
    ProfileActionCallback(MyProfilePopupFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onSuccess() {
        if(fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
        fragment.refreshProfile();
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onRefresh();
        }
    }

    @Override
    public final void onFailure() {
        if(fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
    }

}
