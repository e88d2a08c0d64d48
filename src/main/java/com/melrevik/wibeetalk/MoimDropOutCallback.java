/*
 * Handles the list of moim ids fetched before account removal from settings. It hides the progress
 * bar, then shows MoimDropOutAlertFragment when ids remain, or goes straight to SignOutActivity
 * when the list is empty.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.moim.fragment.MoimDropOutAlertFragment;
import com.melrevik.wibeetalk.moim.request.MoimIdsListener;

import java.util.ArrayList;

final class MoimDropOutCallback implements MoimIdsListener {
    final SettingActivity activity;
    MoimDropOutCallback(SettingActivity arg1) {
        super();
        this.activity = arg1;
    }

    public final void onMoimIdsResult(boolean arg2, ArrayList<Long> arg3, int arg4) {
        this.activity.findViewById(R.id.custom_progressbar).setVisibility(8);
        // Only a successful result with code -1 continues; any other combination just leaves the
        // spinner hidden.
        if(arg2 && arg4 == -1) {
            // A null list is treated like an empty one and leads to the sign-out screen.
            if(arg3 != null && !arg3.isEmpty()) {
                MoimDropOutAlertFragment v2 = new MoimDropOutAlertFragment(-1L, false, null);
                this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, v2, "MoimDropOutFragment").addToBackStack("MoimDropOutFragment").commit();
                return;
            }
            else {
                SettingActivity v0 = this.activity;
                v0.startActivity(new Intent(v0, SignOutActivity.class));
                return;
            }
        }
    }
}
