/*
 * Finishes a profile popup once user info has been fetched: on success it reads the stored
 * UserInfo for the fragment's userIdx and binds phone number, info, favourite button, public
 * switch, dim view, buttons and message. It then decides whether the edit button shows and whether
 * the photos must be rebound. A failed load or a set skipSlide leaves the fragment untouched. When
 * a photo rebind sets needsRefresh, the user info is reloaded at the very end, after
 * refreshListener has been notified.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class UserInfoLoadCallback implements BooleanCallback {
    final MyProfilePopupFragment fragment;
    final Context context;
    final String message;

    UserInfoLoadCallback(MyProfilePopupFragment fragment, Context context, String message) {
        this.fragment = fragment;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void onResult(boolean ok) {
        if (this.fragment.skipSlide) {
            return;
        }

        if (ok) {
            UserInfo info = UserManager.getInstance().getUserInfo(this.context, fragment.userIdx);
            fragment.publicProfileFlag = UserManager.getInstance().getUserInfo(this.context, fragment.userIdx).getPublicProfileFlag();
            String defaultKey = info.getDefaultProfilePhotoKey();
            fragment.bindPhoneNumber(info);
            fragment.bindUserInfo(info);
            fragment.bindFavButton(info);
            fragment.bindPublicUseSwitch(info);
            fragment.bindDimView(info);
            fragment.bindButtons(info);
            fragment.bindMessage(this.message);

            // The edit button is hidden on the user's own profile and for dropped-out users;
            // otherwise only friends can see it.
            if (fragment.userIdx.equals(UserManager.getInstance().getMyInfo().useridx()) || info.isDropOut()) {
                fragment.editButton.setVisibility(View.GONE);
            } else {
                if (UserManager.getInstance().getFriendIds().contains(fragment.userIdx)) {
                    // For friends it is hidden when blocked, requested, hidden, or when the id type
                    // is 4.
                    if (UserManager.getInstance().isBlocked(fragment.userIdx) || UserManager.getInstance().isRequested(fragment.userIdx) || UserManager.getInstance().isHidden(fragment.userIdx) || fragment.idType == 4) {
                        fragment.editButton.setVisibility(View.GONE);
                    } else {
                        fragment.editButton.setVisibility(View.VISIBLE);
                        fragment.editButton.setOnClickListener(fragment.editClickListener);
                    }
                } else {
                    fragment.editButton.setVisibility(View.GONE);
                }
            }

            // In a moim popup, a user on that moim's drop list loses the edit button even if the
            // friend checks above showed it.
            if (fragment.callLocation == ChatRoomType.MOIM && MoimCache.getInstance().getDropUserIdxMap().containsKey(fragment.moimId)) {
                if (MoimCache.getInstance().getDropUserIdxMap().get(fragment.moimId).contains(fragment.userIdx)) {
                    fragment.editButton.setVisibility(View.GONE);
                }
            }

            // Photos are rebound when forced (unless dropped out), for every dropped-out user, or
            // when the default photo key changed: a stored key "a" with a fetched "b" rebinds,
            // while a null stored key rebinds only if the fetched key is non-null. The dropped-out
            // branch rebinds without setting needsRefresh.
            if (fragment.forcePhotoRefresh) {
                if (!info.isDropOut()) {
                    fragment.needsRefresh = true;
                    fragment.bindPhotos(info);
                }
            } else if (info.isDropOut()) {
                fragment.bindPhotos(info);
            } else if (fragment.defaultProfileKey != null) {
                if (!fragment.defaultProfileKey.equals(defaultKey)) {
                    fragment.needsRefresh = true;
                    fragment.bindPhotos(info);
                }
            } else if (defaultKey != null) {
                fragment.needsRefresh = true;
                fragment.bindPhotos(info);
            }
            
            if (fragment.refreshListener != null) {
                fragment.refreshListener.onRefresh();
            }

            if (fragment.needsRefresh) {
                UserManager.getInstance().reloadUserInfo(this.context, fragment.userIdx);
            }
        }
    }
}
