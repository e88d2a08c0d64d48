/*
 * Switch on the public setting screen: a click shows the progress bar and sends a profile update
 * holding only publicProfileFlag set to 1. Each click therefore asks to turn the public profile on
 * rather than toggling it. PublicProfileRequestCallback handles the answer.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.HashMap;

final class PublicProfileSwitchListener implements OnClickListener {
    final MoimPublicSettingActivity activity;
    PublicProfileSwitchListener(MoimPublicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!Global.canClick() || activity.destroyed) {
            return;
        }

        activity.progressBar.setVisibility(View.VISIBLE);
        HashMap<String,Object> profileInfo = new HashMap<>();
        profileInfo.put("publicProfileFlag",1);
        UserManager.getInstance().updateProfile(activity,
                profileInfo, null, new PublicProfileRequestCallback(this));
    }
}
