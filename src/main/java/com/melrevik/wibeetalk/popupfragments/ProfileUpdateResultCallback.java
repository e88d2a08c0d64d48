/*
 * Handles the outcome of the profile update started by ProfileUpdateCallback, reaching the
 * fragment through that parent callback. Both outcomes hide the progress overlay shown when the
 * update began. Success also redraws the profile and calls the optional refresh listener. A
 * destroyed fragment is left untouched.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;

final class ProfileUpdateResultCallback implements FriendActionCallback {
    final ProfileUpdateCallback parentCallback;
    ProfileUpdateResultCallback(ProfileUpdateCallback parentCallback) {
        this.parentCallback = parentCallback;
    }
    @Override
    public final void onSuccess() {
        if(parentCallback.fragment.destroyed) {
            return;
        }
        parentCallback.fragment.progressBarLayer.setVisibility(View.GONE);
        parentCallback.fragment.refreshProfile();
        if (parentCallback.fragment.refreshListener != null) {
            parentCallback.fragment.refreshListener.onRefresh();
        }
    }

    @Override
    public final void onFailure() {
        if(parentCallback.fragment.destroyed) {
            return;
        }
        parentCallback.fragment.progressBarLayer.setVisibility( View.GONE );
    }

}
