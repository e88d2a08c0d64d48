/*
 * Receives member search results for the mention suggestions. It clears the progress bar and the
 * in-flight flag. For a RESULT_OK reply of the newest request, it stores the page info and adds
 * each returned user id that is not already mentioned to mentionList, leaving out the current
 * user. When refresh is set the list is emptied first. The suggestion list is shown only if it is
 * non-empty, and either of two specific result codes closes the screen.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MembersListener;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PostDetailMentionListCallback implements MembersListener {
    final MoimPostDetailActivity activity;
    final boolean refresh;

    PostDetailMentionListCallback(MoimPostDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onMembersResult(boolean success, ArrayList<String> userIds, List<String> list, PageInfo pageInfo, int requestCount, int joinRequestTotalCount, int inviteTotalCount, int resultCode) {
        if (activity.destroyed) {
            return;
        }
        activity.mentionProgressBar.setVisibility(View.GONE);
        // Reset before the success check, so a failed search does not leave the flag set.
        activity.mentionSearchActive = false;
        if (!success) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (userIds == null) {
                return;
            }
            // results of an older request are ignored
            if (requestCount >= activity.mentionRequestCount) {
                activity.mentionRequestCount = requestCount;
                // Without refresh, the new ids are appended to the current suggestions, as when
                // loading another page.
                if (refresh) {
                    activity.mentionList.clear();
                }
                if (pageInfo != null) {
                    activity.mentionPage = pageInfo;
                }
                ArrayList<String> candidates = new ArrayList<String>();
                Iterator<String> iterator = userIds.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    String userId = iterator.next();
                    if (!activity.mentionIds.contains(userId)) {
                        candidates.add(userId);
                    }
                } while (true);
                if (candidates.contains(UserManager.getInstance().getMyUserIdx())) {
                    candidates.remove(UserManager.getInstance().getMyUserIdx());
                }
                activity.mentionList.addAll(candidates);
                if (activity.mentionAdapter != null) {
                    activity.mentionAdapter.notifyDataSetChanged();
                }
                if (activity.mentionList.size() > 0) {
                    activity.mentionListView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.mentionListView.setVisibility(View.GONE);
                    return;
                }
            }
        } else if (resultCode == 2040008 || resultCode == 2040017) {
            activity.finish();
            return;
        }
    }
}
