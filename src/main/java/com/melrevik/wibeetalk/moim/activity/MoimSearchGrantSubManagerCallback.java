/*
 * Handles the server's reply after this member was added to the sub-manager role, hiding the
 * progress bar whenever the activity is still alive.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

final class MoimSearchGrantSubManagerCallback implements MemberListsListener {
    final MoimSearchMemberActionHandler handler;

    MoimSearchGrantSubManagerCallback(MoimSearchMemberActionHandler memberActionHandler) {
        this.handler = memberActionHandler;
    }

    @Override
    public final void onMemberListsResult(boolean isSuccess, List<String> memberList, List<String> subManagerList, List<String> blockList, int errorCode) {
        if (!this.handler.owner.activity.isDestroyed) {
            this.handler.owner.activity.progressBar.setVisibility(View.GONE);
            if (isSuccess) {
                // Error code -1 is the success branch. There the adapter redraws and a toast shows
                // only when the returned member list is non-null and equals the returned
                // sub-manager list. Code 2040017 closes the screen, and any other code does
                // nothing more.
                if (errorCode == -1) {
                    if (memberList != null && memberList.equals(subManagerList)) {
                        this.handler.owner.activity.memberAdapter.notifyDataSetChanged();
                        Toast.makeText(this.handler.owner.activity, this.handler.owner.activity.getString(R.string.wibeetalk_moim_member_grant_sub_magnager_success), Toast.LENGTH_SHORT).show();
                    }
                } else if (errorCode == 2040017) {
                    this.handler.owner.activity.finish();
                }
            }
        }
    }
}
