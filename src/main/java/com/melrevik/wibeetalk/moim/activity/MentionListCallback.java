/*
 * Handles a page of members fetched for the mention list. A response is applied only if it answers
 * the page currently wanted (mentionPageNo) and is newer than the last applied request. It then
 * stores the page info and clears the list first when reset is set. Next it appends the user ids
 * that are neither already mentioned nor the current user, refreshes the adapter, and shows the
 * list only when it has entries.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MembersListener;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

final class MentionListCallback implements MembersListener {

    final MoimPostingActivity activity;
    final boolean reset;

    MentionListCallback(MoimPostingActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onMembersResult(boolean success, ArrayList<String> userList, List<String> participants, PageInfo page, int requestNo, int moimIdx, int me, int myGrade) {
        if (activity.destroyed) return;
        // Cleared before the success check so that a failed request does not stop
        // PostScrollListener from asking again.
        activity.mentionLoading = false;
        if (success && userList != null) {

            // Example: with mentionRequestCount at 3, a late reply numbered 3 or below is dropped
            // even if it matches mentionPageNo.
            if (activity.mentionPageNo == requestNo && requestNo > activity.mentionRequestCount) {
                activity.mentionRequestCount = requestNo;
                activity.mentionPage = page;

                //초기화 일때만 지운다
                if (reset) activity.mentionUserList.clear();

                ArrayList<String> addArray = new ArrayList<>();
                for (String index : userList) {
                    if (!activity.mentionCandidates.contains(index)
                            && !UserManager.getInstance().getMyInfo().useridx().equals(index)) {
                        addArray.add(index);
                    }
                }
                activity.mentionUserList.addAll(addArray);

                if (activity.mentionAdapter != null) {
                    activity.mentionAdapter.notifyDataSetChanged();
                }

                if (activity.mentionUserList.size() > 0) {
                    activity.mentionListView.setVisibility(View.VISIBLE);
                } else {
                    activity.mentionListView.setVisibility(View.GONE);
                }
            }
        }
    }
}
