/*
 * Handles the favorite button on a profile popup for one user ID. A tap does nothing if the popup
 * is destroyed, the ID is null, or the user is already a friend or blocked. Otherwise it shows the
 * progress layer and asks UserManager to add the favorite, and FavoriteResultCallback hides the
 * layer again.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

public final class ProfileFavoriteClickListener implements View.OnClickListener {
    String userId;
    final MyProfilePopupFragment fragment;

    public ProfileFavoriteClickListener(MyProfilePopupFragment myProfilePopupFragment, String str) {
        this.fragment = myProfilePopupFragment;
        this.userId = null;
        this.userId = str;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.destroyed && this.userId != null) {
            if (!UserManager.getInstance().isFriend(this.userId) && !UserManager.getInstance().isBlocked(this.userId)) {
                this.fragment.progressBarLayer.setVisibility(View.VISIBLE);
                UserManager.getInstance().addFavorite(this.fragment.hostActivity, this.userId, new FavoriteResultCallback(this));
            }
        }
    }
}
