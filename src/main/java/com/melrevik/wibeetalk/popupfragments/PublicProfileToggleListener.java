/*
 * Flips the user's public-profile flag on tap: the progress layer is shown, the new value goes out
 * through UserManager.updateUserInfo, and PublicProfileFlagCallback receives the result.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.HashMap;

final class PublicProfileToggleListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    PublicProfileToggleListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.progressBarLayer.setVisibility(View.VISIBLE);
        int flag = UserManager.getInstance().getMyInfo().getPublicProfileFlag();

        HashMap<String, Object> postParam = new HashMap<>();
        // Only a stored flag of exactly 1 becomes 0; any other value, including 0, is sent as 1.
        if (flag == 1)
        {
            postParam.put("publicProfileFlag", 0);
        }
        else
        {
            postParam.put("publicProfileFlag", 1);
        }

        UserManager.getInstance().updateUserInfo(fragment.getActivity(), postParam, null, new PublicProfileFlagCallback(fragment));
    }
}
