/*
 * Applies the server reply to cancelling one user's invitation in MoimUsersListFragment. On
 * success it drops that user index from the list, lowers the request count and shows the new
 * count. It then refreshes the member adapter.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimUsersListCancelInviteCallback implements MoimInfoListener {
    final MoimUsersListFragment fragment;
    final String userIdx;

    MoimUsersListCancelInviteCallback(MoimUsersListFragment fragment, String userIdx) {
        this.fragment = fragment;
        this.userIdx = userIdx;
    }

    @Override
    public final void onMoimInfoResult(boolean success, MoimInfo moimInfo, int errCode) {
        if (!this.fragment.destroyed) {
        	fragment.progressBar.setVisibility(View.GONE);
            if (success && moimInfo != null) {
                // The count drops only while the user is still listed, so a second reply for the
                // same index changes nothing; for example, 5 becomes 4 once and stays 4.
                if (fragment.userIds != null && fragment.userIds.contains(this.userIdx)) {
                	fragment.userIds.remove(this.userIdx);
                	fragment.requestCount -= 1;
                }
                fragment.countText.setText( String.valueOf(fragment.requestCount) );
                fragment.countText.setVisibility(View.VISIBLE);
                fragment.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
