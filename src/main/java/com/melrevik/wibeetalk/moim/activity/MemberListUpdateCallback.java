/*
 * Reply handler for a member-list request made from MoimSettingActivity: it hides the settings
 * progress bar and calls refreshView only when the reply passes every check on success, error code
 * -1 and the returned lists. Nothing happens once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

final class MemberListUpdateCallback implements MemberListsListener {
    final MoimSettingActivity activity;

    MemberListUpdateCallback(MoimSettingActivity moimSettingActivity) {
        this.activity = moimSettingActivity;
    }

    @Override
    public final void onMemberListsResult(boolean isSuccess, List<String> managers, List<String> subManagers, List<String> blocked, int errorCode) {
        if (!this.activity.destroyed) {
            this.activity.progressBar.setVisibility(View.GONE);
            if (isSuccess && errorCode == -1 && managers != null && subManagers != null && managers.equals(subManagers)) {
                this.activity.refreshView();
            }
        }
    }
}
