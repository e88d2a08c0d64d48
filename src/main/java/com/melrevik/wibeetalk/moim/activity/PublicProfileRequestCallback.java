/*
 * Runs when the profile update from the public setting screen answers. It hides the progress bar
 * and refreshes the profile. It then opens the current user's profile popup in the public profile
 * type. All three of the popup's listeners refresh the profile again.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.popupfragments.PopupType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PublicProfileRequestCallback implements ResultCallback {
    final PublicProfileSwitchListener parent;
    PublicProfileRequestCallback(PublicProfileSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean ret) {
        if(parent.activity.destroyed) {
            return;
        }

        // ret is not read, so the progress bar, refresh and popup follow on success and failure
        // alike.
        parent.activity.progressBar.setVisibility(View.GONE);
        parent.activity.refreshProfile();

        MyProfilePopupFragment fragment =
                new MyProfilePopupFragment(UserManager.getInstance().getMyUserId());
        fragment.setPopupType(PopupType.TYPE_PUBLIC_PROFILE);
        fragment.setSelectListener(new PublicProfilePopupCallback(this));
        fragment.setRefreshListener(new PublicProfileDismissCallback(this));
        fragment.setActionListener(new PublicProfileChangeCallback(this));
        // The popup goes over android.R.id.content on the back stack, so back closes it and
        // returns to the setting screen.
        parent.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment,
                "MyProfilePopupFragment").addToBackStack("MyProfilePopupFragment").commit();
    }
}
