/*
 * Flips whether the profile can be found by search. It shows the progress bar and sends
 * updateProfile a single "profileSearchFlag" entry. SearchFlagCallback then hides the bar and
 * redraws the switch.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.HashMap;

final class SearchFlagToggleListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;

    SearchFlagToggleListener(MyProfileFragmentActivity myProfileFragmentActivity) {
        this.activity = myProfileFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        this.activity.progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = new HashMap<>();
        // The value sent is the negation of the current flag, so a current true sends false.
        params.put("profileSearchFlag", !UserManager.getInstance().getMyInfo().isProfileSearchFlag());
        UserManager.getInstance().updateProfile(this.activity, params, null, new SearchFlagCallback(this));
    }
}
