/*
 * Reply handler for a friend action on the profile popup, and it hides the progress layer on
 * either outcome. On success it also posts the friend reload action and updates the edit controls.
 * For PROFILE_SYNC accounts it then refreshes the profile.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class NotificationCallback implements FriendActionCallback {
    final MyProfilePopupFragment fragment;

    NotificationCallback(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onSuccess() {
        // Both outcomes return early once the fragment is destroyed, which leaves its views alone.
        if (fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
        Global.postNoti(fragment.getActivity(), DontalkService.friendReloadAction);
        fragment.updateEditVisibility();
        if (UserManager.getInstance().accountType == AccountType.PROFILE_SYNC) {
            fragment.refreshProfile();
        }
    }

    @Override
    public void onFailure() {
        if (fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
    }
}
