/*
 * Completion handler for a profile refresh. It hides the progress layer, and on success it calls
 * the update listener's onCancel, updates the edit controls and refreshes the profile for
 * PROFILE_SYNC accounts.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileRefreshCallback implements BooleanCallback {
    final MyProfilePopupFragment fragment;

    ProfileRefreshCallback(final MyProfilePopupFragment myProfilePopupFragment) {
        this.fragment = myProfilePopupFragment;
    }

    @Override
    public void onResult(final boolean success) {
        // A destroyed or detached fragment gets nothing, and its progress layer is not even
        // hidden.
        if (!fragment.destroyed && fragment.getActivity() != null) {
            fragment.progressBarLayer.setVisibility(View.GONE);
            if (success) {
                if (fragment.updateListener != null) {
                    fragment.updateListener.onCancel();
                }
                fragment.updateEditVisibility();

                if (UserManager.getInstance().accountType == AccountType.PROFILE_SYNC) {
                    fragment.refreshProfile();
                }
            }
        }
    }
}
