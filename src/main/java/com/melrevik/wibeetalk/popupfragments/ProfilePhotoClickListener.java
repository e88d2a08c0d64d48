/*
 * Opens PhotoDetailActivity for the tapped photo of the profile popup, choosing between the public
 * and the normal photo set. The view's tag gives the start index, and thumbnail and photo loads
 * are cancelled first. The click is dropped for a dropped-out user or when the chosen set is
 * empty. For one's own profile the popup type picks the set; for others the public set is used
 * only when their public profile flag is 1 and they are not a friend.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.PhotoDetailActivity;
import com.melrevik.wibeetalk.PostVisibility;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfilePhotoClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    ProfilePhotoClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Passes 500 to Global.canClick, unlike the no-argument checks elsewhere in this package.
        if (!Global.canClick(500)) {
            return;
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        // The tag holds the index as text, e.g. tag "2" gives 2, and an untagged view starts at 0.
        // A non-numeric tag makes Integer.parseInt throw NumberFormatException.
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
        intent.putExtra("selectedPosition", view.getTag() != null ? Integer.parseInt(String.valueOf(view.getTag())) : position);
        intent.putExtra("NOT_FOUND_PHOTO_MESSAGE", fragment.getString(R.string.wibeetalk_profile_can_not_found_plz_reupload));

        if (myInfo.useridx().equals(info.useridx())) {
            if (fragment.popupType == PopupType.TYPE_PUBLIC_PROFILE) {
                if (info.getPublicProfilePhotoList() == null || info.getPublicProfilePhotoList().size() <= 0) {
                    return;
                }
                intent.putExtra("profileType", PostVisibility.PUBLIC);

                // mode 1 is sent only when viewing one's own public photo set.
                intent.putExtra("mode", 1);
            } else {
                if (info.getDefaultProfilePhotoKey() == null || info.getDefaultProfilePhotoKey().isEmpty()) {
                    return;
                }
                intent.putExtra("profileType", PostVisibility.NORMAL);
            }
        } else {
            // Friendship here is taken from info.getFriendFlag().
            if (fragment.publicProfileFlag == 1 && !info.getFriendFlag()) {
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
