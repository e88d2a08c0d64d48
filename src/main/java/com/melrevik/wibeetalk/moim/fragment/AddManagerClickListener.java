/*
 * Opens MoimMemberSelectActivity so the user can pick up to five sub-managers for the fragment's
 * moim, with the current userIds already checked. The selection comes back to
 * MoimUsersListFragment under request code 1801.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.activity.MoimMemberSelectActivity;

import java.util.ArrayList;

final class AddManagerClickListener implements View.OnClickListener {
    final MoimUsersListFragment fragment;

    AddManagerClickListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.destroyed && Global.canClick()) {
        	Intent intent = new Intent(this.fragment.getContext(), MoimMemberSelectActivity.class);
            intent.putExtra("isNeedChooseMoim", false);
            // One value feeds both the over-limit alert text and the maxSelect extra, so the two
            // stay in step; with 5, the alert is formatted with 5.
            int maxSelectNum = 5;
            intent.putExtra("alertMessage", String.format(this.fragment.getString(R.string.wibeetalk_moim_sub_manager_set_max_over_alert), new Object[]{Integer.valueOf(maxSelectNum)}));
            intent.putExtra("maxSelect", maxSelectNum);
            intent.putExtra("moimIdx", this.fragment.moimIdx);
            // The intent gets a new ArrayList, so it holds a copy and not the fragment's live
            // list.
            intent.putStringArrayListExtra("alreadyCheckedUserList", new ArrayList<>(this.fragment.userIds) );
            intent.putExtra("title", this.fragment.getString(R.string.wibeetalk_moim_sub_admin));
            intent.putExtra("isShowButtomSelectUserList", true);
            intent.putExtra("isShowCountingNumber", true);
            intent.putExtra("mode", 4);
            this.fragment.startActivityForResult(intent, 1801 );
        }
    }
}
