/*
 * Reply handler for a friend action on the profile popup. It hides the progress layer, and on
 * success it posts the friend reload action, updates the edit controls, refreshes the profile for
 * PROFILE_SYNC accounts and then notifies the refresh listener.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class NotificationHandlerCallback implements FriendActionCallback {
    final MyProfilePopupFragment fragment;

    NotificationHandlerCallback(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
        Global.postNoti(fragment.getActivity(), DontalkService.friendReloadAction);
        fragment.updateEditVisibility();
        if (UserManager.getInstance().accountType == AccountType.PROFILE_SYNC) {
            fragment.refreshProfile();
        }
        // The refresh listener is optional and is called last, after the fragment's own state has
        // been updated.
        if (fragment.refreshListener != null) {
            fragment.refreshListener.onRefresh();
        }
    }

    @Override
    public void onFailure() {
        // Failure only hides the progress layer and shows no message.
        if (fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
    }
}
