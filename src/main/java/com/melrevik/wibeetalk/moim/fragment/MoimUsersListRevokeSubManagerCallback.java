/*
 * Handles the reply to a revoke-sub-manager request on the users list. Changes happen only when
 * the call succeeds and the returned user list equals the fail list. Then those ids are removed
 * from userIds, the count label is updated or hidden, the adapter is redrawn, and a success toast
 * is shown.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

final class MoimUsersListRevokeSubManagerCallback implements MemberListsListener {

    final MoimUsersListFragment fragment;

    MoimUsersListRevokeSubManagerCallback(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemberListsResult(boolean aIsSuccess, List<String> aUserIdList, List<String> failUserIdList, List<String> aMoimMemberIdList, int aStatusCode) {
        if (fragment.destroyed) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);

        if (aIsSuccess) {
            // List equals compares element by element, so both lists must hold the same ids in the
            // same order. Any other result leaves the screen unchanged.
            if (aUserIdList != null && aUserIdList.equals(failUserIdList)) {
                for (String userId : aUserIdList) {
                    if (fragment.userIds.contains(userId)) {
                        fragment.userIds.remove(userId);
                    }
                }
                if (!fragment.userIds.isEmpty()) {
                    // The count shown here comes from the local list size, not from the server
                    // total that the page callback uses.
                    fragment.countText.setText(String.valueOf(fragment.userIds.size()));
                    fragment.countText.setVisibility(View.VISIBLE);
                }
                else {
                    fragment.countText.setVisibility(View.GONE);
                }
                fragment.memberAdapter.notifyDataSetChanged();

                Toast.makeText(fragment.getContext(), fragment.getString(R.string.wibeetalk_moim_member_revoke_sub_magnager_success), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
