/*
 * Opens PhotoDetailActivity for the main profile photo view, picking the public or the normal
 * photo set the same way ProfilePhotoClickListener does, but without the missing-photo message
 * extra. Both loads are cancelled first. The click is dropped for a dropped-out user or when the
 * chosen set is empty, meaning no public photo or no default photo key.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.PhotoDetailActivity;
import com.melrevik.wibeetalk.PostVisibility;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfilePhotoDefaultClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    ProfilePhotoDefaultClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick(500)) {
            return;
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        // The start index comes from the view tag, e.g. tag "1" gives 1, and defaults to 0 when
        // there is no tag.
        int position = view.getTag() != null ? Integer.parseInt(String.valueOf(view.getTag())) : 0;
        fragment.cancelThumbnailRequest();
        fragment.cancelPhotoLoading();
        UserInfo info = UserManager.getInstance().getUserInfo(activity, fragment.userIdx);
        UserInfo myInfo = UserManager.getInstance().getMyInfo();

        if (info.isDropOut()) {
            return;
        }

        Intent intent = new Intent(fragment.getActivity(), PhotoDetailActivity.class);
        intent.putExtra("userIdx", fragment.userIdx);
        intent.putExtra("selectedPosition", position);

        if (myInfo.useridx().equals(info.useridx())) {
            // On one's own profile the popup type picks the set, and the public set also gets mode
            // 1.
            if (fragment.popupType == PopupType.TYPE_PUBLIC_PROFILE) {
                if (info.getPublicProfilePhotoList() == null || info.getPublicProfilePhotoList().size() <= 0) {
                    return;
                }
                intent.putExtra("profileType", PostVisibility.PUBLIC);

                intent.putExtra("mode", 1);
            } else {
                if (info.getDefaultProfilePhotoKey() == null || info.getDefaultProfilePhotoKey().isEmpty()) {
                    return;
                }
                intent.putExtra("profileType", PostVisibility.NORMAL);
            }
        } else {
            // Other users show the public set only when the fragment's publicProfileFlag is 1 and
            // their id is not in UserManager's friend ids. Friendship is checked against that list
            // rather than the user's own friend flag.
            if (fragment.publicProfileFlag == 1 && !UserManager.getInstance().getFriendIds().contains(info.useridx())) {
                if (info.getPublicProfilePhotoList() == null || info.getPublicProfilePhotoList().size() <= 0) {
                    return;
                }
                intent.putExtra("profileType", PostVisibility.PUBLIC);
            } else {
                if (info.getDefaultProfilePhotoKey() == null || info.getDefaultProfilePhotoKey().isEmpty()) {
                    return;
                }
                intent.putExtra("profileType", PostVisibility.NORMAL);
            }
        }

        fragment.startActivityForResult(intent, 1600);
    }
}
