/*
 * Handles the reply to a moim id request made from SettingActivity. It first hides the progress
 * bar. It then shows MoimDropOutAlertFragment when ids remain, or starts SignOutActivity when the
 * list is null or empty.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.fragment.MoimDropOutAlertFragment;
import com.melrevik.wibeetalk.moim.request.MoimIdsListener;

import java.util.ArrayList;

final class MoimDropOutCallback implements MoimIdsListener {
    final SettingActivity activity;
    MoimDropOutCallback(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onMoimIdsResult(boolean success, ArrayList<Long> moimIds, int code) {
        this.activity.findViewById(R.id.custom_progressbar).setVisibility(View.GONE);
        // Nothing more happens unless success is true and code equals -1; any other reply only
        // hides the progress bar.
        if(success && code == -1) {
            if(moimIds != null && !moimIds.isEmpty()) {
                MoimDropOutAlertFragment alertFragment = new MoimDropOutAlertFragment(-1L, false, null);
                // The tag "MoimDropOutFragment" names both the fragment and its back stack entry,
                // and plain commit() throws if the activity has already saved its state.
                this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, alertFragment, "MoimDropOutFragment").addToBackStack("MoimDropOutFragment").commit();
                return;
            }
            else {
                this.activity.startActivity(new Intent(this.activity, SignOutActivity.class));
                return;
            }
        }
    }
}
