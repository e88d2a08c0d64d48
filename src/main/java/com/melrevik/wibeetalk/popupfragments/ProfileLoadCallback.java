/*
 * Finishes a profile load in the profile popup. On success it shows the user's name and calls the
 * update listener's onCancel; on failure it shows a network-error toast. In both cases it updates
 * the edit controls. For a registered account it also redraws the profile and rebinds the photos
 * from freshly read user info. Nothing happens once the fragment is destroyed or has no host
 * activity.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class ProfileLoadCallback implements ResultCallback {
    final MyProfilePopupFragment fragment;
    ProfileLoadCallback(MyProfilePopupFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onResult(boolean success) {
        // hostActivity is the Context for the user lookup, the string resource and the toast, so a
        // null host ends the method before any of these run.
        if (fragment.destroyed || fragment.hostActivity == null) {
            return;
        }
        Context context = fragment.hostActivity;
        fragment.progressBarLayer.setVisibility(View.GONE);
        if (success) {
            fragment.chatNameText.setText(UserManager.getInstance().getUserInfo(context, fragment.userIdx).getUserName(context));
            if (fragment.updateListener != null) {
                fragment.updateListener.onCancel();
            }
        } else {
            ToastUtil.showWithDuration(context, context.getString(R.string.network_error), 1);
        }
        fragment.updateEditVisibility();
        if (UserManager.getInstance().accountType == AccountType.REGISTERED) {
            fragment.refreshProfile();
            fragment.bindPhotos(UserManager.getInstance().getUserInfo(context, fragment.userIdx));
        }
        fragment.progressBarLayer.setVisibility(View.GONE);
    }
}
