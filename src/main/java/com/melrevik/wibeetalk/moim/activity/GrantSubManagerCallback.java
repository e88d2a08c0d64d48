/*
 * Receives the result of the grant request that MemberActionHandler.onOptionTwo sends through
 * MoimCache.updateManagers. While the activity is alive it always hides the progress bar. Only an
 * accepted result redraws the member adapter and shows the grant success toast.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

/**
 *
 *         A callback for granting the sub manager role.
 */

final class GrantSubManagerCallback implements MemberListsListener {
    final MemberActionHandler handler;

    GrantSubManagerCallback(MemberActionHandler parent) {
        handler = parent;
    }

    @Override
    public void onMemberListsResult(boolean isSucceeded,
                                    List<String> users,
                                    List<String> lists,
                                    List<String> lists2,
                                    int count) {
        if (handler.host.activity.finished) {
            return;
        }

        handler.host.activity.progressBar.setVisibility(View.GONE);

        // A result is accepted only when isSucceeded is true, count is -1, users is non-null and
        // users equals lists element by element. Any other combination leaves the list untouched
        // and shows no toast.
        if (!isSucceeded || count != -1 || users == null || !users.equals(lists)) {
            return;
        }

        handler.host.activity.memberAdapter.notifyDataSetChanged();
        Toast.makeText(handler.host.activity,
                handler.host.activity.getString(R.string.wibeetalk_moim_member_grant_sub_magnager_success),
                Toast.LENGTH_SHORT).show();
    }
}
